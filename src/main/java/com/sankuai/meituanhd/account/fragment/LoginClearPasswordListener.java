/*
 * Clear button for the password field: it empties the field and hides itself at once, without
 * waiting for the text watcher.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class LoginClearPasswordListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  LoginClearPasswordListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.passwordInput.setText("");
    fragment.clearPasswordButton.setVisibility(8);
  }
}
