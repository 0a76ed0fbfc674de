/*
 * On an Enter press (action 0 is ACTION_DOWN, 66 is KEYCODE_ENTER), retries the login only if
 * inputInvalid is set, and hides the keyboard either way. Returning false lets the key still reach
 * the view.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.KeyEvent;
import android.view.View;

final class LoginSubmitKeyListener
  implements View.OnKeyListener
{
  final LoginFragment fragment;
  
  LoginSubmitKeyListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramKeyEvent.getAction() == 0) && (paramInt == 66))
    {
      if (fragment.inputInvalid)
      {
        fragment.inputInvalid = false;
        LoginFragment.login(fragment);
      }
      fragment.hideKeyboard();
    }
    return false;
  }
}
