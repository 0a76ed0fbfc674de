/*
 * On Enter (key code 66), hides the username clear button and moves focus to the password field.
 * The key action is not checked, so this runs on both press and release.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.KeyEvent;
import android.view.View;

final class LoginEnterKeyListener
  implements View.OnKeyListener
{
  final LoginFragment fragment;
  
  LoginEnterKeyListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 66)
    {
      fragment.clearUsernameButton.setVisibility(8);
      fragment.passwordInput.requestFocus();
    }
    return false;
  }
}
