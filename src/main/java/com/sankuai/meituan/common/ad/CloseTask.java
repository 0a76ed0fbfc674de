/*
 * Runnable that hides the ad view by setting it GONE, so it takes no layout space.
 */
package com.sankuai.meituan.common.ad;

import android.view.View;

/**
 * Hides the banner.
 */
final class CloseTask implements Runnable {

    final AdView view;

    CloseTask(AdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
