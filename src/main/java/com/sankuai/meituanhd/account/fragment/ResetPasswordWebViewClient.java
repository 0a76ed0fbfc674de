/*
 * Keeps every step of the password reset flow in its app form and ends the flow when the site's
 * root page appears. Link taps are rewritten to carry the f=android flag and the tracking
 * parameters. A known reset step that starts without the flag is stopped at start and reloaded
 * with the flag when its finish event arrives. Reaching the root URL at either page event goes
 * through finishReset.
 */
package com.sankuai.meituanhd.account.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituanhd.R;

import roboguice.util.Ln;

import unnamed.ToastUtil;

final class ResetPasswordWebViewClient extends WebViewClient {
    final RetrievePasswordFragment fragment;
    private boolean resetDone;

    ResetPasswordWebViewClient(RetrievePasswordFragment paramRetrievePasswordFragment) {
        this.fragment = paramRetrievePasswordFragment;
    }

    /** The reset is done once the root page is reached: one toast and one pop, though both page events report it. */
    private void finishReset() {
        if (!this.resetDone) {
            this.resetDone = true;
            ToastUtil.showToast(this.fragment.getActivity().getApplicationContext(), R.string.msg_mresetreq_success);
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public final void onPageFinished(WebView paramWebView, String paramString) {
        Ln.d("register webview onPageFinished: " + paramString);
        // Only the exact root URL matches; the same root with a path or query falls through to the
        // checks below.
        if ("http://account.portal.example/".equals(paramString)) {
            finishReset();
        } else if (!paramString.contains("f=android")) {
            if (paramString.contains("account/mresetreq")) {
                // Each known step reloads under its own path with the flag and the tracking query;
                // any other flagless page stays as loaded.
                paramWebView.loadUrl("http://account.portal.example/account/mresetreq?f=android&" + RetrievePasswordFragment.buildUtmParams(this.fragment));
            } else if (paramString.contains("account/pwdverify")) {
                paramWebView.loadUrl("http://account.portal.example/account/pwdverify?f=android&" + RetrievePasswordFragment.buildUtmParams(this.fragment));
            } else if (paramString.contains("account/pwdreset")) {
                paramWebView.loadUrl("http://account.portal.example/account/pwdreset?f=android&" + RetrievePasswordFragment.buildUtmParams(this.fragment));
            }
        }
    }

    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        Ln.d("register webview onPageStarted: " + paramString);
        if ("http://account.portal.example/".equals(paramString)) {
            finishReset();
        } else {
            // The bar is shown before the flag check, so it also appears for loads that are
            // stopped just below.
            if (this.fragment.progressBar != null)
                this.fragment.progressBar.setVisibility(View.VISIBLE);
            // Stopping here keeps a flagless reset step from rendering; the flagged reload is
            // issued from onPageFinished.
            if (!paramString.contains("f=android")) {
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

    /**
     * Every link navigation is rewritten and loaded here, and true is returned so the web view
     * does not load the original URL. Example: a path ending in pwdverify gains
     * ?f=android&utm_medium=android&..., while pwdverify?x=1 gains &f=android and then
     * &utm_medium=android&....
     */
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        // A '?' at index 0 counts as no query, so a fresh '?' is appended.
        if (paramString.indexOf('?') <= 0) {
            paramString = paramString + "?f=android";
        } else if (!paramString.contains("f=android")) {
            paramString = paramString + "&f=android";
        }
        String utmParams = RetrievePasswordFragment.buildUtmParams(this.fragment);
        // The tracking string is matched as a whole, so a URL holding only part of it gets the
        // full string appended again.
        if (!paramString.contains(utmParams)) {
            paramString = paramString + "&" + utmParams;
        }
        Ln.d("register webview shouldOverrideUrlLoading: " + paramString);
        paramWebView.loadUrl(paramString);
        return true;
    }
}
