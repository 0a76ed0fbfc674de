/*
 * Turns the callbacks of a phone-binding request into changes on one PhoneBinderActivity. A
 * "verify" or "bind" tag opens a progress dialog through reportMessage and closes it through
 * reportEvent. reportValue moves the flow on: a finished verify starts the countdown and enables
 * binding, and a finished bind hands the phone back and ends the activity. Numeric codes become
 * alerts or a toast, and exceptions go to the activity's own handler.
 */
package com.sankuai.meituanhd.pay;

import android.content.Intent;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.DialogUtils;
import unnamed.ExtendedReporter;

final class PhoneBinderCallback implements ExtendedReporter {
    final PhoneBinderActivity activity;

    private PhoneBinderCallback(PhoneBinderActivity phoneBinderActivity) {
        this.activity = phoneBinderActivity;
    }

    PhoneBinderCallback(PhoneBinderActivity phoneBinderActivity, byte b) {
        this(phoneBinderActivity);
    }

    /**
     * Code 0 shows a plain alert, and code 2 shows an alert whose two buttons run the activity's
     * confirm and cancel listeners. Both alerts use the fixed failure title and carry str as the
     * message. Code 1 shows str as a toast, and any other code shows nothing.
     */
    @Override
    public final void reportCode(int i, String str) {
        if (i == 0) {
            PayDialogContainerFragment.showDialog(DialogUtils.createAlert(this.activity, "获取验证码失败", str, 0), this.activity.getSupportFragmentManager());
        } else if (i == 1) {
            DialogUtils.showToast(this.activity.getApplicationContext(), str, false);
        } else if (i == 2) {
            PayDialogContainerFragment.showDialog(DialogUtils.createAlertWithButtons(this.activity, "获取验证码失败", str, 0, "确定", "取消", this.activity.confirmListener, this.activity.cancelListener), this.activity.getSupportFragmentManager());
        }
    }

    @Override
    public final void reportError(Exception exc) {
        this.activity.handleException(exc);
    }

    @Override
    public final void reportMessage(String str) {
        if (str == "verify") {
            this.activity.showProgressDialog(R.string.phonebinder_verify);
        } else if (str == "bind") {
            this.activity.showProgressDialog(R.string.phonebinder_bind);
        }
    }

    /**
     * Bind returns the number saved when verify finished, not the text in the field when bind
     * finishes. It goes under the "phone" extra with result code -1 (Activity.RESULT_OK).
     */
    @Override
    public final void reportValue(String str, Object obj) {
        if (str == "verify") {
            this.activity.codePhone = this.activity.phoneInput.getText().toString();
            this.activity.bindButton.setEnabled(true);
            this.activity.countdownHandler.sendEmptyMessage(0);
        } else if (str == "bind") {
            Intent intent = new Intent();
            intent.putExtra("phone", this.activity.codePhone);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }

    @Override
    public final void reportEvent(String str) {
        if (str == "verify") {
            this.activity.dismissProgressDialog();
        } else if (str == "bind") {
            this.activity.dismissProgressDialog();
        }
    }
}
