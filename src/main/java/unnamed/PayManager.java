/*
 * Submits payment requests for the signed-in account and keeps the last chosen payment type in
 * CacheStore. submitPay sends a PayCallback task tagged buy, and its outcome reaches listener, so
 * setListener must be called first.
 */
package unnamed;

import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

public final class PayManager {
    ExtendedReporter listener;//回调接口
    private AccountService userInfo;// 用户信息
    private CacheStore payStore;//支付方式
    private String userKey;

    @Inject
    public PayManager(AccountService paramUserInfo, Context paramContext) {
        this.userInfo = paramUserInfo;
        // Computed once from the token at construction.
        this.userKey =
                PayTextUtils.buildMobileRpcUrl(this.userInfo.getToken());
        this.payStore = CacheStore.getInstance(paramContext);
    }

    /**
     * get pay type from local store
     *
     * @return
     */
    public final int getDefaultPayId() {
        // Returns whatever setPayType last stored through CacheStore.
        int payType = this.payStore.getCacheLastPayType();
        return payType;
    }

    public final void setPayType(int payType) {
        this.payStore.setCacheLastPayType(payType);
    }

    /**
     * 设置UI回调接口处理请求结果
     *
     * @param listener
     */
    public final void setListener(ExtendedReporter listener) {
        this.listener = listener;
    }

    /**
     * 提交发送支付请求
     *
     * @param paramsKeys
     */
    public final void submitPay(String[] paramsKeys) {
        PayRequestTask<String> task = new PayCallback(this, userKey, paramsKeys);
        task.setAction("buy");
        task.setParser(new StringParser());
        task.execute();
    }

}
