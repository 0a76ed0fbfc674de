/*
 * Keeps every pay page load inside the pay fragment's web view and records its URL in currentUrl.
 * Tapped links are loaded in place and return true. Each page start shows the progress bar, and an
 * alipaywap order-return URL ends the flow through jumpWithOrder.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import roboguice.util.Ln;

final class PayWebViewClient extends WebViewClient {
    final PayFragment fragment;

    private PayWebViewClient(PayFragment payfragment)
    {
        fragment = payfragment;
    }

    PayWebViewClient(PayFragment payfragment, byte byte0)
    {
        this(payfragment);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        if(fragment.progressBar != null)
            fragment.progressBar.setVisibility(0);
        // currentUrl is set before the return check, so jumpWithOrder sees the return URL as current.
        fragment.currentUrl = s;
        Ln.d((new StringBuilder("onPageStarted url = ")).append(fragment.currentUrl).toString(), new Object[0]);
        if(s.contains("order/return/alipaywap"))
            fragment.jumpWithOrder();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // currentUrl is written here too, so it names the tapped link even before onPageStarted
        // fires for it.
        fragment.currentUrl = s;
        Ln.d((new StringBuilder("shouldOverrideUrlLoading url = ")).append(fragment.currentUrl).toString(), new Object[0]);
        webview.loadUrl(s);
        return true;
    }
}
