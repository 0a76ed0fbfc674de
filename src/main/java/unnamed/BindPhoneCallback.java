/*
 * Handles the reply to a phone-binding request. It reads the first object of the JSON-array body
 * and interprets it by the action tag that BindPhoneManager set. The outcome goes to the manager's
 * listener as a value, a code with a message, or both.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BindPhoneCallback extends BindPhoneRequestTask {
    final BindPhoneManager manager4;

    BindPhoneCallback(BindPhoneManager manager, String userKey, String[] paramArrayOfString) {
        super(manager, userKey, paramArrayOfString);
        manager4 = manager;
    }

    @Override
    protected final void onSuccess(Object responseStr)
            throws JSONException, ApiException {

        String resStr = (String) responseStr;
        super.onSuccess(resStr);

        JSONArray responseJson = new JSONArray(resStr);
        JSONObject dataJson = responseJson.getJSONObject(0);
        String actionTag = this.getAction();

        // Tags are compared with ==, which matches only the identical String instance.
        // BindPhoneManager passes compile-time literals, which are interned, so they match.
        if (actionTag == "verify") {

            int code = dataJson.getInt("sent");
            // A sent value of 0 is reported as success with code 1. Values 1 and 2 pass the
            // server's msg on with codes 0 and 2. Any other value reports nothing.
            if (code == 0) {
                //发送成功
                manager4.listener.reportValue("verify", null);
                manager4.listener.reportCode(1, "验证码短信已发送至您的手机");
            } else if (code == 1) {
                //发送失败
                manager4.listener.reportCode(0, dataJson.getString("msg"));
            } else if (code == 2) {
                manager4.listener.reportCode(2, dataJson.getString("msg"));
            }

        } else if (actionTag == "bind") {

            int code = dataJson.getInt("result");
            if (code == 0) {
                manager4.listener.reportValue("bind", null);
                manager4.listener.reportCode(1, "绑定成功");
            } else {
                //绑定失败
                manager4.listener.reportCode(0, dataJson.getString("msg"));
            }

        } else if (actionTag == "get") {

        }

    }

}
