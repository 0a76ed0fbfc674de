/*
 * Handles the combined response: after the base class processes it, the data object is read per
 * item, keyed by each item's built path, and the part is handed to that item's callback. Items are
 * dispatched one by one, and one item's failure does not stop the rest.
 */
package unnamed;

import com.sankuai.common.net.ResultCallback;

import java.util.Map;

import org.json.JSONException;

/**
 * 类{@code ComboResponseHandler}
 */
final class ComboResponseHandler extends SignedUrlRequest {

    final ComboRequest combo;

    ComboResponseHandler(final ComboRequest combo, final String url, final String[] params) {
        super(url, params);
        this.combo = combo;
    }

    @Override
    protected final void onSuccess(Object obj) throws JSONException, ApiException {
        final JsonMap json = (JsonMap) obj;
        super.onSuccess(json);
        final ComboResult result = new ComboResult(this.combo, json);
        for (Map.Entry<String, ComboItem> entry : result.combo.items.entrySet()) {
            final String request = entry.getKey();
            final ComboItem item = entry.getValue();
            // Looked up by the unencoded built path, the same key the item has in ComboRequest's
            // map.
            final JsonMap data = result.data.getJsonMap(request);
            try {
                final ResultCallback<JsonMap> callback = item.getCallback();
                if (callback != null) {
                    // A missing part, or one holding an error key, is reported to that item as an
                    // error with a fixed message.
                    if (data == null || data.containsKey("error")) {
                        callback.onError(new Exception("转发器错误"));
                    } else {
                        callback.onSuccess(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
