/*
 * Empties the register form's phone field when its clear button is clicked; onCreateView attaches
 * it to the phone field's clear button.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class ClearPhoneClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    ClearPhoneClickListener(RegisterFragment paramRegisterFragment) {
        this.fragment = paramRegisterFragment;
    }

    public final void onClick(View paramView) {
        this.fragment.phoneField.setText("");
    }
}
