/*
 * Chrome client that forwards a web view's load progress, 0 to 100, to the owning fragment's
 * progress bar, and skips the update while that bar is null.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DeliveryInfoChromeClient extends WebChromeClient {
    final DeliveryInfoFragment fragment;

    DeliveryInfoChromeClient(DeliveryInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        if (this.fragment.progressBar != null)
            this.fragment.progressBar.setProgress(paramInt);
    }
}
