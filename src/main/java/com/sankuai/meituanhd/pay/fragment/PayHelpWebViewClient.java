/*
 * Shows the help fragment's progress bar while a page loads and hides it when loading ends,
 * checking for a null bar each time. Every tapped link is rerouted through the fragment's
 * appendAndroidParam.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import roboguice.util.Ln;

final class PayHelpWebViewClient extends WebViewClient {
    final PayHelpFragment fragment;

    PayHelpWebViewClient(PayHelpFragment payhelpfragment)
    {
        fragment = payhelpfragment;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // 8 is View.GONE, so the bar takes no space; onPageStarted brings it back with 0,
        // View.VISIBLE.
        if(fragment.progressBar != null)
            fragment.progressBar.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        Ln.d((new StringBuilder("onPageStarted:")).append(s).toString(), new Object[0]);
        if(fragment.progressBar != null)
            fragment.progressBar.setVisibility(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        Ln.d((new StringBuilder("shouldOverrideUrlLoading:")).append(s).toString(), new Object[0]);
        // Every link goes through appendAndroidParam and loads in this view. Returning true stops
        // WebView's default handling.
        webview.loadUrl(fragment.appendAndroidParam(s));
        return true;
    }
}
