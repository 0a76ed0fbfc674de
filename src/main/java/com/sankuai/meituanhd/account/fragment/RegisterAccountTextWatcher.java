/*
 * Watches the registration phone field and keeps the get-code button and the clear button in step
 * with its text.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterAccountTextWatcher
  implements TextWatcher
{
  final RegisterFragment fragment;
  
  RegisterAccountTextWatcher(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (fragment.getCodeButton != null)
    {
      // The get-code button is enabled only for non-empty text while flag is false. flag stays
      // true from a successful code request until the countdown ends, so typing cannot re-enable
      // the button mid-countdown.
      if ((paramEditable != null) && (paramEditable.length() != 0) && (!fragment.flag)) {
        fragment.getCodeButton.setEnabled(true);
      } else {
        fragment.getCodeButton.setEnabled(false);
      }
    }
    // The clear button shows for any non-empty phone text, whether or not the field has focus.
    if (!TextUtils.isEmpty(fragment.phoneField.getText().toString())) {
      fragment.clearPhoneButton.setVisibility(0);
    } else {
      fragment.clearPhoneButton.setVisibility(8);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
