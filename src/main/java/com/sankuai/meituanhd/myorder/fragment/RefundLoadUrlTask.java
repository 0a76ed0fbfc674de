/*
 * Runnable posted to the refund web view that loads the prepared URL. Type 2 loads it as a GET,
 * type 1 as a POST with null data, and any other type loads nothing.
 */
package com.sankuai.meituanhd.myorder.fragment;

final class RefundLoadUrlTask implements Runnable {
    final RefundDialogFragment fragment;
    final String url;

    RefundLoadUrlTask(RefundDialogFragment fragment,
                             String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public final void run() {
        if (this.fragment.webView != null) {
            if (this.fragment.refundType == 2) {
                this.fragment.webView.loadUrl(this.url);
            } else if (this.fragment.refundType == 1) {
                this.fragment.webView.postUrl(this.url, null);
            }
        }
    }
}
