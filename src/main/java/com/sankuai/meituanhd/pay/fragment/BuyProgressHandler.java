package com.sankuai.meituanhd.pay.fragment;

import android.os.Handler;
import android.os.Message;

final class BuyProgressHandler extends Handler {

    BuyProgressHandler(BuyFragment fragment) {
        buyFragment = fragment;
    }

    /**
     * msg.arg2 is a string resource id and msg.arg1 a percent, as in label（40%）, shown in the
     * buy request's progress dialog.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (buyFragment.progressDialog != null) {
            buyFragment.progressDialog.setMessage((new StringBuilder()).append(buyFragment.getString(msg.arg2))
                    .append("\uFF08").append(msg.arg1).append("%\uFF09"));
        }
    }

    private final BuyFragment buyFragment;

}
