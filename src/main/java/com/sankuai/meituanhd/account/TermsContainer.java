/*
 * Hosts TermsFragment, passing the "from" extra (-1 when absent). The fragment is added only when
 * there is no saved state, since on recreation the fragment manager restores the existing one.
 */
package com.sankuai.meituanhd.account;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.fragment.TermsFragment;
import com.sankuai.meituanhd.common.base.BaseActivity;

public class TermsContainer extends BaseActivity
{
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.terms_container);
    int i = getIntent().getIntExtra("from", -1);
    TermsFragment localTermsFragment = TermsFragment.newInstance(i);
    if (paramBundle == null)
      getSupportFragmentManager().beginTransaction().add(R.id.terms_container, localTermsFragment).commit();
  }
}
