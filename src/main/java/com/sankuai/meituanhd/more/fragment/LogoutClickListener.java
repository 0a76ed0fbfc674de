/*
 * Shows a confirmation dialog when the logout control is clicked. Confirming hands off to
 * LogoutConfirmListener, which reaches the fragment through this listener's field.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.sankuai.meituanhd.R;

final class LogoutClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    LogoutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
      // The strings and the dialog come from the fragment, so it must be attached to an activity
      // when the click arrives. The null cancel listener just lets the dialog close.
      final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setTitle(fragment.getString(R.string.dialog_title_logout))
              .setMessage(fragment.getString(R.string.dialog_msg_logout))
              .setPositiveButton(fragment.getString(R.string.dialog_button_confirm), new LogoutConfirmListener(this))
              .setNegativeButton(fragment.getString(R.string.dialog_button_cancel), null);
      builder.create().show();
    }
}
