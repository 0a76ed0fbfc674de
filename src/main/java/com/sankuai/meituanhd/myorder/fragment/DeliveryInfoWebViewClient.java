/*
 * Web view client that ties the owning fragment's progress bar to page loads. The bar is made
 * visible when a page starts and set to View.GONE when it finishes. Each started URL is logged,
 * and a null bar is skipped.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import roboguice.util.Ln;

final class DeliveryInfoWebViewClient extends WebViewClient {
    final DeliveryInfoFragment fragment;

    DeliveryInfoWebViewClient(DeliveryInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageFinished(WebView paramWebView, String paramString) {
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setVisibility(8);
    }

    public final void onPageStarted(WebView paramWebView,
                                    String paramString, Bitmap paramBitmap) {
        Ln.d("onPageStarted:" + paramString);
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setVisibility(0);
    }
}
