/*
 * Hides the keyboard and replaces the login screen in the account container with a new
 * retrieve-password fragment. Adding the transaction to the back stack under "retrievepassword"
 * lets Back return to the login form, which the register switch does not.
 */
package com.sankuai.meituanhd.account.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sankuai.meituanhd.R;

final class RetrievePasswordClickListener
  implements View.OnClickListener
{
  final LoginFragment fragment;
  
  RetrievePasswordClickListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.hideKeyboard();
    RetrievePasswordFragment retrieveFragment = RetrievePasswordFragment.newInstance();
    FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.account_container, retrieveFragment);
    transaction.addToBackStack("retrievepassword");
    transaction.commit();
  }
}
