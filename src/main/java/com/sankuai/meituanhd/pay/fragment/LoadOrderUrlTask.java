/*
 * When run, loads the stored URL into the fragment's web view. The web view is checked for null at
 * run time rather than when the task is created.
 */
package com.sankuai.meituanhd.pay.fragment;

final class LoadOrderUrlTask implements Runnable  {

    LoadOrderUrlTask(OrderWebViewFragment fragment, String urlString) {
        webFragment = fragment;
        url = urlString;
    }

    @Override
    public final void run() {
        if (webFragment.webView != null) {
            webFragment.webView.loadUrl(url);
        }
    }

    private final OrderWebViewFragment webFragment;
    private final String url;

}
