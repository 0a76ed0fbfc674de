/*
 * Starts phone-binding requests for the signed-in account. Each public call builds a
 * BindPhoneCallback on the cached RPC URL, tags it with its action and executes it. Results come
 * back through listener. setListener must be called before a request runs, because the tasks read
 * listener directly.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

public final class BindPhoneManager {
	ExtendedReporter listener;//UI回调
    private AccountService userInfo;//用户信息
    private String userKey;


    @Inject
    public BindPhoneManager(AccountService paramUserInfo) {
        this.userInfo = paramUserInfo;
        // The URL is built once from the token at construction, so this instance never sees a
        // later token change.
        this.userKey =
                PayTextUtils.buildMobileRpcUrl(this.userInfo.getToken());
    }

    /**
     * 发送绑定手机请求
     *
     * @param paramString   request method
     * @param paramKeys     param keys
     */
    private void sendRequest(String paramString, String[] paramKeys) {
        BindPhoneRequestTask<String> task = new BindPhoneCallback(this, userKey, paramKeys);
        task.setAction(paramString);
        task.setParser(new StringParser());
        task.execute();
    }


    /**
     * 设置UI回调接口处理请求结果
     *
     * @param listener
     */
    public final void setListener(ExtendedReporter listener) {
        this.listener = listener;
    }

    public final void sendVerifyCode(String[] paramArrayOfString) {
        sendRequest("verify", paramArrayOfString);
    }


    public final void bindPhone(String[] bindParams) {
        sendRequest("bind", bindParams);
    }

}
