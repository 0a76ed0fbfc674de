/*
 * Dialog button handler that empties the old-number field, moves focus to it and dismisses the
 * dialog, so the user can type the currently bound number.
 */
package com.sankuai.meituanhd.pay;

import android.content.DialogInterface;

final class ClearPhoneListener implements DialogInterface.OnClickListener {
    final PhoneBinderActivity activity;

    ClearPhoneListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.oldPhoneInput.setText("");
        activity.oldPhoneInput.requestFocus();
        dialog.dismiss();
    }
    
}
