/*
 * Clear button for the username field: it empties the field and hides itself at once, without
 * waiting for the text watcher.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class LoginClearAccountListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  LoginClearAccountListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.usernameInput.setText("");
    fragment.clearUsernameButton.setVisibility(8);
  }
}
