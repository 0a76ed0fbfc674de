package com.sankuai.meituanhd.giftcard;

import android.app.Dialog;
import android.view.View;

/**
 * The class who responsed to cancel button in the dialog.
 * Tag: CancelClickListener
 */
final /* package */ class CancelClickListener implements View.OnClickListener {

    final Giftcard activity;
    final Dialog dialog;

    /* package */ CancelClickListener(Giftcard activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Only closes the dialog. The typed password stays, so the user can check again.
            dialog.dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
