/*
 * Dialog button handler that closes the dialog, empties the owning login form's password and
 * username fields, and puts focus back on the username field so a different account can be typed.
 */
package com.sankuai.meituanhd.account.fragment;

import android.content.DialogInterface;

final class ClearLoginDialogListener
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;
  
  ClearLoginDialogListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    fragment.passwordInput.setText(null);
    fragment.usernameInput.setText(null);
    fragment.usernameInput.requestFocus();
  }
}
