/*
 * Handles the reply to a pay request. For the buy action, it reads the first object of the
 * JSON-array body and reports one of three results to the manager's listener: a completed payment,
 * a payment URL, or the server's error message.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

final class PayCallback extends PayRequestTask {
    final PayManager manager3;

    PayCallback(PayManager manager, String mobileRpcUrl, String[] params) {
        super(manager, mobileRpcUrl, params);
        manager3 = manager;
    }

    @Override
    protected final void onSuccess(Object result)
            throws JSONException, ApiException {

        String resStr = (String) result;
        Ln.d(resStr);

        super.onSuccess(resStr);


        JSONArray responseJson = new JSONArray(resStr);
        JSONObject dataJson = responseJson.getJSONObject(0);

        if (this.getAction() == "buy") {
            // With success 0, an isPayed of 1 reports a null value and any other isPayed reports
            // the url. A non-zero success reports msg with code 0.
            if (dataJson.getInt("success") == 0) {
                if (dataJson.getInt("isPayed") == 1) {
                    this.manager3.listener.reportValue("buy", null);
                } else {
                    String str2 = dataJson.getString("url");
                    this.manager3.listener.reportValue("buy", str2);
                }
            } else {
                this.manager3.listener.reportCode(0,
                        dataJson.getString("msg"));
            }

        }
    }
}
