/*
 * Retries the deal request when DealActivity's error view is clicked. A new callback is created on
 * each attempt, and it hides the error view when the request starts.
 */
package com.sankuai.meituanhd.deal;

import android.view.View;

final class DealRetryListener implements View.OnClickListener {

    /** 团购详情Activity */
    final DealActivity activity;

    DealRetryListener(DealActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        this.activity.loadDeal();
    }

}
