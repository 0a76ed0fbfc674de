/*
 * Shows the password clear button only while the password field has focus and holds text. Losing
 * focus or an empty field hides it with GONE.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.TextUtils;
import android.view.View;

final class LoginPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final LoginFragment fragment;
  
  LoginPasswordFocusListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((paramBoolean) && (!TextUtils.isEmpty(fragment.passwordInput.getText().toString()))) {
      fragment.clearPasswordButton.setVisibility(0);
    } else {
      fragment.clearPasswordButton.setVisibility(8);
    }
  }
}
