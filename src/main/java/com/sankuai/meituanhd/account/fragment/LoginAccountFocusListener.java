/*
 * Shows the username clear button only while the username field has focus and holds text. Losing
 * focus or an empty field hides it; visibility 0 is VISIBLE and 8 is GONE.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.TextUtils;
import android.view.View;

final class LoginAccountFocusListener
  implements View.OnFocusChangeListener
{
  final LoginFragment fragment;
  
  LoginAccountFocusListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((paramBoolean) && (!TextUtils.isEmpty(fragment.usernameInput.getText().toString()))) {
      fragment.clearUsernameButton.setVisibility(0);
    } else {
      fragment.clearUsernameButton.setVisibility(8);
    }
  }
}
