/*
 * Runs a three-step mobile signup. requestCode records the mobile number and asks for an SMS code,
 * submitVerifyCode records and checks the code, and signUp sends both together with a password and
 * city slug. Each step posts "json" = "[{…}]" to the mobilerpc endpoint through a new
 * SignupRequest tagged with an action name. That request passes the string reply to
 * handleResponse, which reads success from the first array element and reports to the
 * ResponseListener. mobile and verifyCode start empty, so the steps must run in order.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.google.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

public final class SignupController {
    /**
     * Package-visible so RpcRequest and handleResponse can report to it; while null, results are
     * dropped.
     */
    ResponseListener listener;
    @Inject
    AccountService mAccountService;
    private String mobile = "";
    private String verifyCode = "";

    @Inject
    public SignupController(Application application) {
    }

    /**
     * Uses strict getters, so any missing field throws JSONException and the method returns null;
     * value, saveTimes and saveAmount arrive as strings and are parsed here.
     */
    private static UserInfo parseUserInfo(JSONObject userInfoJson) {
        UserInfo userInfo = new UserInfo();
        try {
            userInfo.setId(userInfoJson.getInt("id"));
            userInfo.setUsername(userInfoJson.getString("username"));
            userInfo.setEmail(userInfoJson.getString("email"));
            userInfo.setMobile(userInfoJson.getString("mobile"));
            userInfo.setAppUser(userInfoJson.getInt("isAppUser"));
            userInfo.setBalance(Float.parseFloat(userInfoJson.getString("value")));
            userInfo.setBuyTimes(Integer.parseInt(userInfoJson.getString("saveTimes")));
            userInfo.setSaveAmount(Float.parseFloat(userInfoJson.getString("saveAmount")));
            userInfo.setLoginTimes(userInfoJson.getInt("loginTimes"));
            userInfo.setLastLogin(System.currentTimeMillis());
            userInfo.setToken(userInfoJson.getString("token"));
        } catch (JSONException e) {
            userInfo = null;
            Ln.e(e);
        }
        return userInfo;
    }

    /**
     * The action label travels with the request and selects the branch in handleResponse.
     */
    private void sendRpc(String action, String[] params) {
        RpcRequest<String> request = new SignupRequest(this, "https://www.shop.example/api/mobilerpc",
                params);
        request.setParser(new StringParser());
        request.setAction(action);
        request.execute();
    }

    // Dispatches an RPC response by the action that sent it.
    static void handleResponse(SignupController owner, String action, String resp) {
        int success;
        // Both code requests share one branch: success 0 calls onLogin with a null user, then
        // onFailure(1) with the sent-to-phone message; success 2 gives onFailure(2, msg) and 1
        // gives onFailure(0, msg), so [{"success":2,"msg":"x"}] yields onFailure(2, "x"), and any
        // other value reports nothing.
        if ("getcode".equals(action) || "getcode_again".equals(action)) {
            try {
                JSONObject codeObj = new JSONArray(resp).getJSONObject(0);
                success = codeObj.getInt("success");
                if (success == 0) {
                    String msg = "验证码短信已发送至您的手机";
                    if (owner.listener != null) {
                        owner.listener.onLogin(action, null);
                        owner.listener.onFailure(1, msg);
                    }
                } else {
                    String msg = codeObj.getString("msg");
                    if (owner.listener != null) {
                        if (success == 2) {
                            owner.listener.onFailure(2, msg);
                        } else if (success == 1) {
                            owner.listener.onFailure(0, msg);
                        }
                    }
                }
            } catch (JSONException e) {
                if (owner.listener != null) {
                    owner.listener.onException(e);
                }
                e.printStackTrace();
            }
        } else if ("verifycode".equals(action)) {
            try {
                JSONObject codeObj = new JSONArray(resp).getJSONObject(0);
                if (codeObj.getInt("success") == 0) {
                    if (owner.listener != null) {
                        owner.listener.onLogin("verifycode", null);
                    }
                } else {
                    String msg = codeObj.getString("msg");
                    if (owner.listener != null) {
                        owner.listener.onFailure(0, msg);
                    }
                }
            } catch (JSONException e) {
                if (owner.listener != null) {
                    owner.listener.onException(e);
                }
            }
        } else if ("signup".equals(action)) {
            try {
                JSONObject codeObj = new JSONArray(resp).getJSONObject(0);
                if (codeObj.getInt("success") == 0) {
                    JSONObject objInfo = codeObj.getJSONObject("userinfo");
                    UserInfo userInfo = parseUserInfo(objInfo);
                    if (owner.listener != null) {
                        owner.listener.onLogin("signup", userInfo);
                    }
                } else {
                    String msg = codeObj.getString("msg");
                    if (owner.listener != null) {
                        owner.listener.onFailure(0, msg);
                    }
                }
            } catch (JSONException e) {
                if (owner.listener != null) {
                    owner.listener.onException(e);
                }
            }
        }
    }

    public final String getMobile() {
        return mobile;
    }

    public final void requestCode(String mobile) {
        // Stored because submitVerifyCode and signUp send this same number later.
        this.mobile = mobile;
        RpcParams params = new RpcParams();
        params.setMethod("signupverify");
        params.putParam("mobile", this.mobile);
        sendRpc("getcode", new String[] {"json", "[" + params.buildJson() + "]"});
    }

    public final void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public final void submitVerifyCode(String verifyCode) {
        // Kept for signUp, which sends it again with the password.
        this.verifyCode = verifyCode;
        RpcParams params = new RpcParams();
        params.setMethod("signupcheck");
        params.putParam("mobile", this.mobile);
        params.putParam("verifycode", verifyCode);
        sendRpc("verifycode", new String[] {"json", "[" + params.buildJson() + "]"});
    }

    public final void signUp(String password) {
        String cityPinyin = this.mAccountService.getCityPinyin();
        // When no city slug is stored, the literal text "null" is sent.
        if (TextUtils.isEmpty(cityPinyin)) {
            cityPinyin = "null";
        }
        RpcParams params = new RpcParams();
        params.setMethod("signup");
        params.putParam("mobile", this.mobile);
        params.putParam("verifycode", this.verifyCode);
        params.putParam("password", password);
        params.putParam("cityslug", cityPinyin);
        Ln.d("signup request");
        sendRpc("signup", new String[] {"json", "[" + params.buildJson() + "]"});
    }

}
