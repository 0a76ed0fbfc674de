/*
 * Handles the get-code button of PhoneBinderActivity. The new number gets the same checks as on
 * bind. When a number is already bound, the user must also type the current one. Only then is a
 * verifymobile request sent through mService.
 */
package com.sankuai.meituanhd.pay;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

import unnamed.JsonRequestBuilder;

final class GetCodeClickListener implements View.OnClickListener {
    final PhoneBinderActivity activity;

    GetCodeClickListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(View v) {
        boolean validForm = false;
        String phone = activity.phoneInput.getText().toString();
        // Same format and same-as-bound checks as BindClickListener; for example 13812345678
        // passes.
        if (phone.length() < 11
                || !Pattern
                        .compile(
                                "((\\d{4}|\\d{3})?-?(\\d{7,8})(-\\d{1,2})?(\\d{1,2})?)|((\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{4}|\\d{3}))")
                        .matcher(phone).matches()) {
            activity.phoneInput.setError("请输入正确的手机号");
        } else if (phone.equals(activity.boundPhone)) {
            activity.phoneInput.setError("与现在绑定号码相同");
        } else {
            validForm = true;
        }

        if (validForm) {
            // Trimmed only for the emptiness test, so a field of spaces counts as empty while the
            // untrimmed text is what gets sent.
            String oldPhone = activity.oldPhoneInput.getText().toString().trim();
            // Changing an existing binding needs the old number, so the request is held back and a
            // dialog offers to clear and focus that field.
            if (!TextUtils.isEmpty(activity.boundPhone) && TextUtils.isEmpty(oldPhone)) {
                new AlertDialog.Builder(activity)
                        .setTitle("绑定手机号")
                        .setMessage("您还没有输入的当前绑定的手机号码")
                        .setNegativeButton("输入手机号", new ClearPhoneListener(activity)).show();
            } else {
                JsonRequestBuilder builder = new JsonRequestBuilder();
                builder.setMethod("verifymobile");
                builder.putParam("mobile", activity.phoneInput.getText().toString());
                if (!TextUtils.isEmpty(activity.boundPhone)) {
                    builder.putParam("oldmobile", activity.oldPhoneInput.getText().toString());
                }
                activity.mService.sendVerifyCode(new String[]{"json", "[" + builder.toJson() + "]"});
            }
        }
    }
    
}
