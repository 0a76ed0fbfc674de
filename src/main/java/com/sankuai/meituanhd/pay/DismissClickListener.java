/*
 * Dialog button handler whose only action is dismissing its dialog; PhoneBinderActivity keeps one
 * as cancelListener.
 */
package com.sankuai.meituanhd.pay;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final PhoneBinderActivity activity;

    DismissClickListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
