/*
 * Loads the fragment's url with ?f=android and the query from getExtraParams; it runs as a posted
 * task and does nothing if webView is null.
 */
package com.sankuai.meituanhd.account.fragment;

final class VerifyPageLoader implements Runnable {
    final AccountVerifyFragment fragment;

    VerifyPageLoader(AccountVerifyFragment paramVerifyFragment) {
        this.fragment = paramVerifyFragment;
    }

    public final void run() {
        if (this.fragment.webView != null)
            this.fragment.webView.loadUrl(this.fragment.url + "?f=android&" + AccountVerifyFragment.getExtraParams(this.fragment));
    }
}
