/*
 * WebView client for the account verification screen that keeps every page on the site's
 * Android-marked form. Clicked links are rewritten to carry f=android and the fragment's extra
 * parameters. Page starts on three account paths that lack that marker are stopped, and when such
 * a page finishes it is reloaded with the marker and the extra parameters. Reaching the login path
 * pops the verification fragment off the back stack. Finishing exactly on the site root also pops
 * it, after a success toast.
 */
package com.sankuai.meituanhd.account.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituanhd.R;

import roboguice.util.Ln;

import unnamed.ToastUtil;

final class VerifyWebViewClient
  extends WebViewClient
{
  final AccountVerifyFragment fragment;
  
  private VerifyWebViewClient(AccountVerifyFragment paramAccountVerifyFragment)
  {
    fragment = paramAccountVerifyFragment;
  }
  
  /**
   * The byte argument is ignored; this package-visible constructor only calls the private one.
   */
  VerifyWebViewClient(AccountVerifyFragment paramAccountVerifyFragment, byte paramByte)
  {
    this(paramAccountVerifyFragment);
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    Ln.d("register webview onPageFinished: " + paramString);
    // Only an exact match of the site root counts as the flow completing.
    if ("http://i.shop.example/".equals(paramString))
    {
      ToastUtil.showToast(fragment.getActivity().getApplicationContext(), R.string.msg_mresetreq_success);
      fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
    else if (!paramString.contains("f=android"))
    {
      if (paramString.contains("account/mresetreq")) {
        paramWebView.loadUrl("http://i.shop.example/account/mresetreq?f=android&" + AccountVerifyFragment.getExtraParams(fragment));
      } else if (paramString.contains("account/pwdverify")) {
        paramWebView.loadUrl("http://i.shop.example/account/pwdverify?f=android&" + AccountVerifyFragment.getExtraParams(fragment));
      } else if (paramString.contains("account/pwdreset")) {
        paramWebView.loadUrl("http://i.shop.example/account/pwdreset?f=android&" + AccountVerifyFragment.getExtraParams(fragment));
      }
    }
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    Ln.d("verify webview onPageStarted: " + paramString);
    // A move to the login path ends verification and returns to the previous screen, without
    // showing the progress bar.
    if (paramString.contains("account/login"))
    {
      fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
    else
    {
      if (fragment.progressBar != null) {
        fragment.progressBar.setVisibility(0);
      }
      if (!paramString.contains("f=android"))
      {
        if (paramString.contains("account/mresetreq")) {
          paramWebView.stopLoading();
        } else if (paramString.contains("account/pwdverify")) {
          paramWebView.stopLoading();
        } else if (paramString.contains("account/pwdreset")) {
          paramWebView.stopLoading();
        }
      }
    }
  }
  
  // Marks every URL as coming from the Android client and appends the fragment's extra parameters.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    String str = paramString;
    // An index of 0 or -1 counts as having no query. For example, "/p" becomes "/p?f=android",
    // while "/p?a=1" becomes "/p?a=1&f=android".
    if (str.indexOf('?') <= 0) {
      str = str + "?f=android";
    } else if (!str.contains("f=android")) {
      str = str + "&f=android";
    }
    String extraParams = AccountVerifyFragment.getExtraParams(fragment);
    // The extra parameters are appended once, after a "&", even when the URL has just gained
    // "?f=android".
    if (!str.contains(extraParams)) {
      str = str + "&" + extraParams;
    }
    Ln.d("verify webview shouldOverrideUrlLoading: " + str);
    paramWebView.loadUrl(str);
    // Returning true tells the WebView the load is handled, since the rewritten URL was already
    // loaded above.
    return true;
  }
}
