/*
 * Login button handler: hides the keyboard, points the account service at the fragment's result
 * listener, then starts a login.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class LoginButtonListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  LoginButtonListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.hideKeyboard();
    fragment.mAccountService.setListener(fragment.accountListener);
    // While this flag is false, the Enter-key and editor-action paths do nothing.
    // LoginCallback.onError sets it back to true.
    fragment.inputInvalid = false;
    LoginFragment.login(fragment);
  }
}
