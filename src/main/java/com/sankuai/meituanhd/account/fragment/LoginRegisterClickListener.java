/*
 * Hides the keyboard and replaces the login screen in the account container with a new
 * registration fragment. The replace is not added to the back stack, so Back does not return to
 * the login form.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

final class LoginRegisterClickListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  LoginRegisterClickListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.hideKeyboard();
    RegisterFragment registerFragment = RegisterFragment.newInstance();
    fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.account_container, registerFragment).commit();
  }
}
