/*
 * Editor-action handler that starts a login only while inputInvalid is set, clearing the flag
 * first so a repeated action cannot log in twice. Returning false leaves default action handling
 * in place.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener
  implements TextView.OnEditorActionListener
{
  final LoginFragment fragment;
  
  LoginEditorActionListener(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (fragment.inputInvalid)
    {
      fragment.inputInvalid = false;
      LoginFragment.login(fragment);
    }
    return false;
  }
}
