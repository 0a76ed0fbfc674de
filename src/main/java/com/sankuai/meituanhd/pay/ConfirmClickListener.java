/*
 * Dialog button handler that dismisses its dialog and then asks mService for a verification code
 * again, sending verifymobile with confirm set to 1 and the number in the phone field.
 */
package com.sankuai.meituanhd.pay;

import android.content.DialogInterface;
import android.text.TextUtils;

import unnamed.JsonRequestBuilder;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PhoneBinderActivity activity;

    ConfirmClickListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.setMethod("verifymobile");
        builder.putParam("mobile", activity.phoneInput.getText().toString());
        builder.putParam("confirm", 1);
        // As in GetCodeClickListener, oldmobile is sent only when the account already has a bound
        // number; the field text is sent untrimmed here.
        if (!TextUtils.isEmpty(activity.boundPhone)) {
            builder.putParam("oldmobile", activity.oldPhoneInput.getText().toString());
        }
        activity.mService.sendVerifyCode(new String[]{"json", "[" + builder.toJson() + "]"});

    }
    
}
