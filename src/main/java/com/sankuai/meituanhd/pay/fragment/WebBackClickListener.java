/*
 * On click, sends a jumpBack request with request code -1 and no arguments to the web fragment's
 * jump listener.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import unnamed.JumpType;

final class WebBackClickListener implements View.OnClickListener {

    WebBackClickListener(OrderWebViewFragment fragment) {
        orderWebViewFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        orderWebViewFragment.jumpListener.onJump(JumpType.jumpBack,
                -1, null);
    }

    private final OrderWebViewFragment orderWebViewFragment;

}
