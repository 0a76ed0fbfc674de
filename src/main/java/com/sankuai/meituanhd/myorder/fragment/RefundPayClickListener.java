/*
 * Finish-button handler for the refund dialog. A click runs finishRefund, the same action as the
 * back button.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;

final class RefundPayClickListener implements View.OnClickListener {
    final RefundDialogFragment fragment;

    RefundPayClickListener(RefundDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View arg1) {
        this.fragment.finishRefund();
    }
}
