/*
 * Parses the raw string reply of an order request as a JSON array and routes it on the owning
 * BuyInfoController by action tag. getbuyinfo goes to onBuyInfoResponse and genorder goes to
 * onOrderResponse; replies with other tags are dropped.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

import roboguice.util.Ln;

final class BuyInfoCallback extends OrderRequestTask {
    final BuyInfoController buyInfoController;

    BuyInfoCallback(BuyInfoController controller, String key, String[] keys) {
        super(controller, key, keys);
        buyInfoController = controller;
    }

    @Override
    protected final void onSuccess(Object paramObject)
            throws JSONException, ApiException {

        String rawResponseStr = (String)paramObject;

        Ln.d(rawResponseStr);
        super.onSuccess(rawResponseStr);

        JSONArray responseArray = null;
        try {
            // The catch rethrows the exception unchanged, so a malformed body still leaves
            // onSuccess as a JSONException.
            responseArray = new JSONArray(rawResponseStr);
        } catch (JSONException e) {
            throw e;
        }

        String action = this.action;
        if (action == "getbuyinfo")
            buyInfoController.onBuyInfoResponse(responseArray);
        else if (action == "genorder")
            buyInfoController.onOrderResponse(responseArray);
    }
}
