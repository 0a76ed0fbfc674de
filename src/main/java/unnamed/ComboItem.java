/*
 * One sub-request of a combined call: a path with optional query parameters and a callback for its
 * share of the response.
 */
package unnamed;

import android.net.Uri;

import com.sankuai.common.net.ResultCallback;

/**
 * 类{@code ComboItem}
 */
public final class ComboItem {

    private String path;

    private String[] args;

    private ResultCallback<JsonMap> callback;

    private String method = "get";

    /**
     * Appends args, then the UTM parameters when getUtmParams returns any. ComboRequest keys its
     * items by this result, so two items with the same full path replace each other.
     */
    public final String buildPath() {
        String fullPath = null;
        if (args == null) {
            fullPath = this.path;
        } else {
            fullPath = UrlBuilder.appendParams(this.path, args);
        }

        final String[] params = UtmParams.getUtmParams();
        if (params != null) {
            fullPath = UrlBuilder.appendParams(fullPath, params);
        }
        return fullPath;
    }

    public final ComboItem setPath(final String path) {
        this.path = path;
        return this;
    }

    public final ComboItem setArgs(final String[] args) {
        this.args = args;
        return this;
    }

    public final ComboItem setCallback(final ResultCallback<JsonMap> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Encoded as a single value so the whole path, with its own query, fits inside the outer
     * request's resource parameter.
     */
    public final String getEncodedPath() {
        return Uri.encode(buildPath());
    }

    public final ResultCallback<JsonMap> getCallback() {
        return callback;
    }

}
