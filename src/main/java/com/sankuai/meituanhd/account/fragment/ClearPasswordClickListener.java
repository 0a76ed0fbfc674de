/*
 * Empties the register form's password field when its clear button is clicked; the field's text
 * watcher then sees empty text and hides the button.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    ClearPasswordClickListener(RegisterFragment paramRegisterFragment) {
        this.fragment = paramRegisterFragment;
    }

    public final void onClick(View paramView) {
        this.fragment.passwordField.setText("");
    }
}
