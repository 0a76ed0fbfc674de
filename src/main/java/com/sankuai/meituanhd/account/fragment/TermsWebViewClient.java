/*
 * Keeps the terms web view on its local pages and sets the title from the page that finished
 * loading: the terms asset gives the terms title, the privacy asset gives the privacy title, and
 * any other URL leaves the title unchanged. The progress bar shows at each page start and hides at
 * each finish.
 */
package com.sankuai.meituanhd.account.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituanhd.R;

final class TermsWebViewClient extends WebViewClient {
    final TermsFragment fragment;

    TermsWebViewClient(TermsFragment paramTermsFragment) {
        this.fragment = paramTermsFragment;
    }

    public final void onPageFinished(WebView paramWebView, String paramString) {
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(paramString)) {
            if (!paramString.equals("file:///android_asset/terms.html")) {
                if (paramString.equals("file:///android_asset/privacy.html")) {
                    this.fragment.titleView.setText(R.string.privacy);
                }
            } else {
                this.fragment.titleView.setText(R.string.terms);
            }
        }

    }

    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true blocks every link navigation inside the page; switching pages goes through
     * the bridge's loadUrl calls, which do not pass through this method.
     */
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            return true;
    }
}
