/*
 * Text watcher for the password field that keeps its clear button in step with the field's
 * content.
 */
package com.sankuai.meituanhd.account.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginPasswordTextWatcher
  implements TextWatcher
{
  final LoginFragment fragment;
  
  LoginPasswordTextWatcher(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Reads the field itself rather than the Editable argument. Any non-empty text shows the
    // button even without focus, and clearing the field to empty hides it with GONE.
    if (!TextUtils.isEmpty(fragment.passwordInput.getText().toString())) {
      fragment.clearPasswordButton.setVisibility(0);
    } else {
      fragment.clearPasswordButton.setVisibility(8);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
