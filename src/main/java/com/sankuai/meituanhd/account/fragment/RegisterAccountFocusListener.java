/*
 * Shows the phone-field clear button only while that field has focus and holds text. Losing focus
 * or an empty field hides it with GONE.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.TextUtils;
import android.view.View;

final class RegisterAccountFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterFragment fragment;
  
  RegisterAccountFocusListener(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((paramBoolean) && (!TextUtils.isEmpty(fragment.phoneField.getText().toString()))) {
      fragment.clearPhoneButton.setVisibility(0);
    } else {
      fragment.clearPhoneButton.setVisibility(8);
    }
  }
}
