/*
 * Feeds the terms page's load progress into the fragment's bar. It never hides the bar;
 * TermsWebViewClient hides it when a page finishes.
 */
package com.sankuai.meituanhd.account.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TermsChromeClient extends WebChromeClient {
    final TermsFragment fragment;

    TermsChromeClient(TermsFragment paramTermsFragment) {
        this.fragment = paramTermsFragment;
    }

    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setProgress(paramInt);
    }
}
