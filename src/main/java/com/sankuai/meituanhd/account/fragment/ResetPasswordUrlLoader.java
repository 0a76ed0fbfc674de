/*
 * Loads the first reset page with the f=android flag and the tracking query from buildUtmParams.
 * It is posted to the web view, so it runs later on the UI thread, and it does nothing if webView
 * is null.
 */
package com.sankuai.meituanhd.account.fragment;

final class ResetPasswordUrlLoader implements Runnable {
    final RetrievePasswordFragment fragment;

    ResetPasswordUrlLoader(RetrievePasswordFragment paramRetrievePasswordFragment) {
        this.fragment = paramRetrievePasswordFragment;
    }

    public final void run() {
        if (this.fragment.webView != null) {
            this.fragment.webView.loadUrl("http://account.portal.example/account/mresetreq?f=android&" + RetrievePasswordFragment.buildUtmParams(this.fragment));
        }
    }
}
