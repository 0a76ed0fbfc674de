/*
 * Shows the page given by the "url" argument in a BaseWebView with a progress bar. newInstance
 * stores the url in the arguments and onCreate reads it back. onCreateView sets up the web view
 * with caching off, password saving off, session cookies cleared and JavaScript on, then attaches
 * the web, chrome and key listeners. getExtraParams builds a fixed set of tracking query
 * parameters from AccountConfig.
 */
package com.sankuai.meituanhd.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountConfig;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.base.BaseWebView;

public class AccountVerifyFragment extends BaseRoboFragment
{
  BaseWebView webView;
  ProgressBar progressBar;
  String url;

  public static AccountVerifyFragment newInstance(String paramString)
  {
    AccountVerifyFragment localAccountVerifyFragment = new AccountVerifyFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("url", paramString);
    localAccountVerifyFragment.setArguments(localBundle);
    return localAccountVerifyFragment;
  }

  // Builds the utm query parameters.
  static String getExtraParams(AccountVerifyFragment paramAccountVerifyFragment)
  {
    // The output has no leading separator, e.g. versionCode 42, channel play and clientId c1 give
    // utm_medium=android&utm_term=42&utm_channel=play&utm_content=c1; values are appended without
    // URL encoding.
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("utm_medium=android");
    localStringBuilder.append("&utm_term=").append(String.valueOf(AccountConfig.versionCode));
    localStringBuilder.append("&utm_channel=").append(AccountConfig.channel);
    localStringBuilder.append("&utm_content=").append(AccountConfig.clientId);
    return localStringBuilder.toString();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without arguments, url stays null.
    if (getArguments() != null)
    {
      this.url = getArguments().getString("url");
      return;
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.account_verify_fragment, null);
    ProgressBar localProgressBar = (ProgressBar)localView.findViewById(R.id.progress);
    this.progressBar = localProgressBar;
    BaseWebView localBaseWebView = (BaseWebView)localView.findViewById(R.id.webview);
    this.webView = localBaseWebView;
    // 2 is WebSettings.LOAD_NO_CACHE, so the page is loaded from the network rather than the
    // cache.
    this.webView.getSettings().setCacheMode(2);
    this.webView.getSettings().setSavePassword(false);
    // CookieSyncManager must exist before CookieManager is used on older platform versions;
    // clearing session cookies starts the page without an earlier session.
    CookieSyncManager.createInstance(getActivity().getApplicationContext());
    CookieManager.getInstance().removeSessionCookie();
    this.webView.getSettings().setJavaScriptEnabled(true);
    // Posting defers the runnable until after onCreateView returns, so the web client, chrome
    // client and key listener set below are in place when it runs.
    this.webView.post(new VerifyPageLoader(this));
    VerifyWebViewClient localVerifyWebViewClient = new VerifyWebViewClient(this, (byte) 0);
    this.webView.setWebViewClient(localVerifyWebViewClient);
    VerifyChromeClient localVerifyChromeClient = new VerifyChromeClient(this);
    this.webView.setWebChromeClient(localVerifyChromeClient);
    View.OnKeyListener localOnKeyListener = new BackKeyListener(this);
    this.webView.setOnKeyListener(localOnKeyListener);
    return localView;
  }
}
