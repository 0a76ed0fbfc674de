/*
 * Back-button handler for the refund dialog. A click runs finishRefund, which sets two cached
 * refund flags and dismisses the dialog.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;

final class RefundBackClickListener implements View.OnClickListener {
    final RefundDialogFragment fragment;

    RefundBackClickListener(RefundDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View arg1) {
        this.fragment.finishRefund();
    }
}
