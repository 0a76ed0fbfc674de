/*
 * Records the URL an ImageView is waiting for and the callback to run when that URL loads or
 * fails.
 */
package unnamed;

final class PendingRequest {
    private final String url;
    private final ImageCallback callback;

    PendingRequest(String url, ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public final ImageCallback getCallback() {
        return this.callback;
    }

    public final String getUrl() {
        return this.url;
    }
}
