/*
 * Chrome client that feeds load progress to the refund dialog's progress bar, and sets the bar to
 * View.GONE instead of updating it once progress reaches 100.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RefundChromeClient extends WebChromeClient {
    final RefundDialogFragment fragment;

    RefundChromeClient(RefundDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        if (paramInt == 100)
            this.fragment.progressBar.setVisibility(8);
        else
            this.fragment.progressBar.setProgress(paramInt);
    }
}
