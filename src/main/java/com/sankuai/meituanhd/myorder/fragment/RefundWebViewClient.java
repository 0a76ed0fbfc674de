/*
 * Web view client for the refund dialog that keeps navigation decorated by buildUrl and closes the
 * dialog on certain pages. It records each URL in currentUrl. A URL containing orders dismisses
 * the dialog, and one containing /order/view/ runs finishRefund. A start whose URL buildUrl would
 * still change is stopped, and a finished page of that kind is reloaded in its decorated form.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class RefundWebViewClient extends WebViewClient {
    final RefundDialogFragment fragment;

    RefundWebViewClient(RefundDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageFinished(WebView paramWebView, String paramString) {
        this.fragment.currentUrl = paramString;
        // URLs carrying both android and token= skip buildUrl. For the rest, a reload happens only
        // when buildUrl changed the URL, so an already decorated URL is not loaded again.
        if (!((paramString.contains("android")) && (paramString.contains("token=")))) {
            String url = this.fragment.buildUrl(paramString);
            if (!url.equals(paramString)) {
                paramWebView.loadUrl(url);
            }
        }
    }

    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        this.fragment.currentUrl = paramString;
        boolean handled = false;
        if (!TextUtils.isEmpty(paramString)) {
            // orders is tested first, so a URL matching both patterns is only dismissed and its
            // refund flags are not set.
            if (paramString.contains("orders")) {
                this.fragment.dismiss();
                handled = true;
            } else if (paramString.contains("/order/view/")) {
                this.fragment.finishRefund();
                handled = true;
            }
        }
        if (!handled) {
            this.fragment.progressBar.setVisibility(0);
            if (!((paramString.contains("android")) && (paramString.contains("token=")))
                    && !this.fragment.buildUrl(paramString).equals(paramString)) {
                paramWebView.stopLoading();
            }
        }
    }

    public void onReceivedError(WebView paramWebView,
                                int paramInt, String paramString1, String paramString2) {
        Toast.makeText(this.fragment.getActivity(), "网页加载出错！", 1).show();
        super.onReceivedError(paramWebView, paramInt, paramString1,
                paramString2);
    }

    public boolean shouldOverrideUrlLoading(WebView paramWebView,
                                            String url) {
        this.fragment.currentUrl = url;
        // Each link is decorated and loaded in this same web view; returning true stops the
        // WebView's own handling of the original URL.
        url = this.fragment.buildUrl(url);
        paramWebView.loadUrl(url);
        return true;
    }
}
