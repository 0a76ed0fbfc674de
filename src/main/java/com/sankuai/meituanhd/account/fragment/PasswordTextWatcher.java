/*
 * Keeps the password field's clear button in step with its content after each edit: visible while
 * text is present, gone once it is empty, including right after the clear button empties the
 * field.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    PasswordTextWatcher(RegisterFragment paramRegisterFragment) {
        this.fragment = paramRegisterFragment;
    }

    public final void afterTextChanged(Editable paramEditable) {
        // Reads the field itself rather than the Editable argument; focus is not checked, so
        // typing shows the button.
        if (!TextUtils.isEmpty(this.fragment.passwordField.getText().toString())) {
            this.fragment.clearPasswordButton.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.clearPasswordButton.setVisibility(View.GONE);
    }

    /**
     * Only the after-edit hook is used; this callback and the next are left empty.
     */
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
