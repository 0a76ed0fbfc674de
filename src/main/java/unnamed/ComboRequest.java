/*
 * Batches several ComboItems into one signed request whose parameters list every item's encoded
 * path. ComboResponseHandler then hands each part of the response to its item's callback, and this
 * request's own callback gets the overall result or any error.
 */
package unnamed;

import com.sankuai.common.net.NetTask;
import com.sankuai.common.net.ResultCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类{@code ComboRequest}
 */
public final class ComboRequest {

    private ResultCallback<JsonMap> callback;

    private String form = "map";

    Map<String, ComboItem> items = new HashMap<String, ComboItem>();

    public final <T> ComboRequest addItem(final ComboItem item) {
        // Keyed by the built path, so adding an item whose path equals an earlier one drops the
        // earlier one.
        items.put(item.buildPath(), item);
        return this;
    }

    public final void execute() {
        try {
            // An empty batch is not sent; the catch below passes this exception to the callback.
            if (items.isEmpty()) {
                throw new RuntimeException("combo item must not null");
            }

            int len = items.size();
            // Two slots per item plus two for form, e.g. 3 items give 8 entries: resource, path,
            // resource, path, resource, path, form, map.
            final String[] args = new String[len * 2 + 2];
            Iterator<ComboItem> itor = items.values().iterator();
            for (int i = 0; i < len; i++) {
                final ComboItem item = itor.next();
                args[i * 2] = "resource";
                args[i * 2 + 1] = item.getEncodedPath();
            }
            args[len * 2] = "form";
            args[len * 2 + 1] = form;

            final NetTask<JsonMap> request = new ComboResponseHandler(this, "http://api.mobile.shop.example/combo/v1/compose.json", args);
            request.setCallback(callback);
            request.setParser(new JsonObjectParser2());
            request.execute();
        } catch (Exception e) {
            // Any failure while building or starting the request goes to onError; with no callback
            // it is dropped.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public final void setCallback(ResultCallback<JsonMap> callback) {
        this.callback = callback;
    }
}
