/*
 * Click handler for the get-code button that delegates to RegisterFragment.getCode for its
 * fragment.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;

final class RegisterGetCodeListener
  implements View.OnClickListener
{
  final RegisterFragment fragment;
  
  RegisterGetCodeListener(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    RegisterFragment.getCode(fragment);
  }
}
