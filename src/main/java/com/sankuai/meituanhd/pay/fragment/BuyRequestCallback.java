/*
 * Receives results from the buy service's two requests, getbuyinfo and genorder, and writes them
 * into BuyFragment. reportValue stores buyInfo or orderResult, and reportMessage then triggers the
 * matching fragment step. Because reportMessage carries no data, onBuyInfoLoaded and
 * onOrderCreated work from whatever reportValue stored last.
 */
package com.sankuai.meituanhd.pay.fragment;

import com.sankuai.meituanhd.pay.bean.OrderInfo;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;

import unnamed.DialogUtils;
import unnamed.Reporter;

final class BuyRequestCallback implements Reporter {

    BuyRequestCallback(BuyFragment fragment) {
        buyFragment = fragment;
    }

    /**
     * 以 Toast 显示返回的消息
     */
    @Override
    public final void reportCode(int errorCode, String errorMessage) {
        // errorCode is not used; only the message is shown.
        DialogUtils.showToast(buyFragment.getActivity()
                .getApplicationContext(), errorMessage, false);
    }

    /**
     * 上报异常
     */
    @Override
    public final void reportError(Exception e) {
        buyFragment.handleException(e);
    }

    /**
     * 根据不同的操作代码，进行不同的处理。
     */
    @Override
    public final void reportMessage(String code) {
        // Any code other than these two is ignored.
        if (code == "getbuyinfo") {
            buyFragment.onBuyInfoLoaded();
        } else if (code == "genorder") {
            // When order generation finishes, submit is enabled again, the progress dialog
            // closes and the created order moves on.
            buyFragment.firstLoad = true;
            buyFragment.dismissProgress();
            buyFragment.onOrderCreated();
        }
    }

    /**
     * 上报结果。根据不同的操作代码，接收不同的结果。
     */
    @Override
    public final void reportValue(String code, Object value) {
        if (code == "getbuyinfo") {
            // The cast throws ClassCastException if the value is not an OrderInfo, and likewise
            // for PayOrderInfo below.
            buyFragment.buyInfo = (OrderInfo) value;
        } else if (code == "genorder") {
            buyFragment.orderResult = (PayOrderInfo) value;
        }
    }

    private final BuyFragment buyFragment;

}
