/*
 * Enables the check button while the password field has text; when the field is emptied, it
 * disables the button and hides errorView.
 */
package com.sankuai.meituanhd.giftcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 比较输入框值变化后对输入框改变，对应于输入密码
 */
final /* package */ class PasswordTextWatcher implements TextWatcher {

    final Giftcard activity;

    /* package */ PasswordTextWatcher(Giftcard activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The length is read from activity.lastText, which beforeTextChanged stores before each
        // edit, not from the Editable passed to this method.
        if (activity.lastText.length() > 0) {
            activity.checkButton.setEnabled(true);
        } else {
            activity.errorView.setVisibility(View.INVISIBLE);
            activity.checkButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.lastText = s;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
