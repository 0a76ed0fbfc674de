/*
 * Hosts LoginFragment, passing on the "from" extra (-1 when absent), and keeps an optional "uri"
 * extra. completeAndFinish returns RESULT_OK to the caller, or, when a uri was supplied, opens
 * that uri with ACTION_VIEW instead; it finishes in both cases.
 */
package com.sankuai.meituanhd.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.fragment.LoginFragment;
import com.sankuai.meituanhd.common.base.BaseActivity;

public class AccountContainer extends BaseActivity
{
  private Uri redirectUri;

  public final void completeAndFinish()
  {
    if (this.redirectUri == null)
    {
      setResult(-1);
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", this.redirectUri);
      startActivity(localIntent);
    }
    finish();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Bundle localExtras = getIntent().getExtras();
    if ((localExtras != null) && (localExtras.containsKey("uri")))
    {
      this.redirectUri = (Uri)getIntent().getExtras().getParcelable("uri");
    }
    setContentView(R.layout.account_container);
    int i = getIntent().getIntExtra("from", -1);
    LoginFragment localLoginFragment = LoginFragment.newInstance(i);
    // On recreation the fragment manager restores the existing fragment, so adding one only when
    // there is no saved state avoids a duplicate.
    if (paramBundle == null)
      getSupportFragmentManager().beginTransaction().add(R.id.account_container, localLoginFragment).commit();
  }
}
