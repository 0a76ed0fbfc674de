/*
 * Dialog button handler for a number mismatch: puts codePhone back into the phone field, focuses
 * it and dismisses the dialog, so the number matches the requested code.
 */
package com.sankuai.meituanhd.pay;

import android.content.DialogInterface;

final class RestorePhoneListener implements DialogInterface.OnClickListener {
    final PhoneBinderActivity activity;

    RestorePhoneListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.phoneInput.setText(activity.codePhone);
        activity.phoneInput.requestFocus();
        dialog.dismiss();
    }
    
}
