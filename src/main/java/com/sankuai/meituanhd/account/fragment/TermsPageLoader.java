package com.sankuai.meituanhd.account.fragment;

/**
 * Loads a page into the terms web view on the UI thread, for the script bridge.
 */
final class TermsPageLoader implements Runnable {
    final TermsFragment fragment;
    final String url;

    TermsPageLoader(TermsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public final void run() {
        this.fragment.protocolWebView.loadUrl(this.url);
    }
}
