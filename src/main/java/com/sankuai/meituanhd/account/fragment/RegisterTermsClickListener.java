/*
 * Hides the keyboard and opens the terms screen as its own activity, passing the extra "from" set
 * to 1.
 */
package com.sankuai.meituanhd.account.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.account.TermsContainer;

final class RegisterTermsClickListener
  implements View.OnClickListener
{
  final RegisterFragment fragment;
  
  RegisterTermsClickListener(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.hideKeyboard();
    Intent intent = new Intent(fragment.getActivity(), TermsContainer.class);
    intent.putExtra("from", 1);
    fragment.startActivity(intent);
  }
}
