/*
 * An IOException with an optional message, so it can pass through any code path that declares
 * IOException.
 */
package unnamed;

import java.io.IOException;

public final class RequestException extends IOException {

    public RequestException() {
        super();
    }

    public RequestException(String detailMessage) {
        super(detailMessage);
    }
}
