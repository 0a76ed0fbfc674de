/*
 * Sign-up button handler: records an analytics event, hides the keyboard, and submits the
 * registration only when validateInput accepts the form; otherwise it stops there.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

final class RegisterSignupClickListener
  implements View.OnClickListener
{
  final RegisterFragment fragment;
  
  RegisterSignupClickListener(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.register_category_analysis),
        Integer.valueOf(R.string.register_button_analysis));
    fragment.hideKeyboard();
    if (fragment.validateInput()) {
      RegisterFragment.submitRegister(fragment);
    }
  }
}
