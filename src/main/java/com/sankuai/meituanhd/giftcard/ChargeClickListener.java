/*
 * Sends the charge request once the user confirms in the dialog built by
 * Giftcard.createChargeDialog; ChargeCallback receives the reply.
 */
package com.sankuai.meituanhd.giftcard;

import android.app.Dialog;
import android.view.View;

/**
 * The class who responsed to click the charge button event.
 * Tag: ChargeClickListener
 */
final /* package */ class ChargeClickListener implements View.OnClickListener {

    final Giftcard activity;
    final Dialog dialog;

    /* package */ ChargeClickListener(Giftcard activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The dialog is closed before the request is sent. The password is read again from the
            // input field and trimmed, so it is whatever the field holds now.
            dialog.dismiss();
            String password = activity.passwordInput.getText().toString().trim();
            String[] params = {"token", activity.mAccountService.getToken(), "cardcode", password};
            activity.mService.chargeGiftCard(params);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
