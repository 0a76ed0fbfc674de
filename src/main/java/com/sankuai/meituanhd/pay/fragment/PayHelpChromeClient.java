/*
 * Feeds WebView load progress, a value from 0 to 100, into the help fragment's progress bar, and
 * does nothing while that bar is null.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayHelpChromeClient extends WebChromeClient {
    final PayHelpFragment fragment;

    PayHelpChromeClient(PayHelpFragment payhelpfragment)
    {
        fragment = payhelpfragment;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        if(fragment.progressBar != null)
            fragment.progressBar.setProgress(i);
    }
}
