/*
 * Empties the register form's code field when its clear button is clicked; the field's text
 * watcher then sees empty text and hides the button.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class ClearCodeClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    ClearCodeClickListener(RegisterFragment paramRegisterFragment) {
        this.fragment = paramRegisterFragment;
    }

    public final void onClick(View paramView) {
        this.fragment.codeField.setText("");
    }
}
