/*
 * Shows the password field's clear button only while that field has focus and holds text, and
 * hides it on any other focus change, so an unfocused password field never shows it.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.TextUtils;
import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    PasswordFocusListener(RegisterFragment paramRegisterFragment) {
        this.fragment = paramRegisterFragment;
    }

    public final void onFocusChange(View paramView, boolean paramBoolean) {
        // Gaining focus on an empty field lands in the hide branch too.
        if ((paramBoolean) && (!TextUtils.isEmpty(this.fragment.passwordField.getText().toString()))) {
            this.fragment.clearPasswordButton.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.clearPasswordButton.setVisibility(View.GONE);
    }
}
