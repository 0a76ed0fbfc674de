package com.sankuai.meituan.common.ad;

import android.view.View;

/**
 * The close button: hides the banner, stops the flipping and records the close time.
 */
final class CloseImageClickListener implements View.OnClickListener {

    final AdView view;

    CloseImageClickListener(AdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        view.flipper.stopFlipping();
        view.handler.removeCallbacks(view.autoFlipTask);
        view.adPrefs.setAdCloseTime(System.currentTimeMillis());
        if (view.closeClickListener != null) {
            view.closeClickListener.onClose();
        }
    }
}
