/*
 * Validates the bind form of PhoneBinderActivity on each tap. When every check passes, it sends a
 * bindmobile request with the typed number and code through the activity's mService. The checks
 * run in this order: number format, number differing from boundPhone, non-empty code, codePhone
 * being set, and codePhone equal to the typed number. The first failure is shown as a field error,
 * a toast or a dialog, and nothing is sent.
 */
package com.sankuai.meituanhd.pay;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import java.util.regex.Pattern;

import unnamed.DialogUtils;
import unnamed.JsonRequestBuilder;

final class BindClickListener implements View.OnClickListener {
    final PhoneBinderActivity activity;

    BindClickListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(View v) {

        // The tap is tracked before any validation, so failed attempts are counted too.
        activity.mLifecycleHelper.trackEvent(R.string.pay_category, R.string.pay_buy_category, 
                R.string.pay_buy_bindphone_bind);

        boolean validForm = false;
        String phone = activity.phoneInput.getText().toString();
        // At least 11 characters are required. matches() requires the whole input to fit the
        // pattern.
        if (phone.length() < 11
                || !Pattern
                        .compile(
                                "((\\d{4}|\\d{3})?-?(\\d{7,8})(-\\d{1,2})?(\\d{1,2})?)|((\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{4}|\\d{3}))")
                        .matcher(phone).matches()) {
            // For example 13812345678 (eleven digits) matches the first alternative and passes,
            // while 1381234567 fails on length alone.
            activity.phoneInput.setError("请输入正确的手机号");
        } else if (phone.equals(activity.boundPhone)) {
            // A null boundPhone never equals the text, so an account with no bound number skips
            // this check.
            activity.phoneInput.setError("与现在绑定号码相同");
        } else {
            validForm = true;
        }
        boolean validCode = false;
        // The code field is checked only once the number is valid, so one tap marks at most one
        // field with an error.
        if (validForm) {
            String code = activity.codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                activity.codeInput.setError("验证码有误");
            } else {
                validCode = true;
            }
        }
        if (validForm && validCode) {
            if (TextUtils.isEmpty(activity.codePhone)) {
                DialogUtils.showToast(activity.getApplicationContext(), "请先获取验证码", false);
            } else {
                String targetPhone = activity.phoneInput.getText().toString();
                // The comparison uses the text now in the field. A number edited after the code
                // was requested opens a dialog whose button puts codePhone back.
                if (!TextUtils.isEmpty(activity.codePhone) && !activity.codePhone.equals(targetPhone)) {
                    new AlertDialog.Builder(activity)
                            .setTitle("绑定手机号")
                            .setMessage("您输入的手机号与获取验证码的手机号(" + activity.codePhone + ")不匹配")
                            .setNegativeButton("修改手机号", new RestorePhoneListener(activity)).show();
                } else {
                    JsonRequestBuilder builder = new JsonRequestBuilder();
                    builder.setMethod("bindmobile");
                    builder.putParam("mobile", activity.phoneInput.getText().toString());
                    builder.putParam("code", activity.codeInput.getText().toString());
                    // The request object is wrapped in brackets as a one-element JSON array and
                    // sent as the value paired with the key json.
                    activity.mService.bindPhone(new String[]{"json", "[" + builder.toJson() + "]"});
                }
            }
        }
    }
    
}
