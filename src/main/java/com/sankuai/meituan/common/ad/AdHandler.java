package com.sankuai.meituan.common.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Message 5 means an ad image is ready: the banner is shown.
 */
final class AdHandler extends Handler {

    final AdView view;

    AdHandler(AdView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5) {
            AdView.showAds(view);
        }
    }
}
