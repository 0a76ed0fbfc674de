/*
 * Drives the pay fragment's progress bar from WebView progress. Values below 100 update the bar,
 * and 100 hides it with View.GONE instead of filling it.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayProgressChromeClient extends WebChromeClient {
    final PayFragment fragment;

    private PayProgressChromeClient(PayFragment payfragment)
    {
        fragment = payfragment;
    }

    PayProgressChromeClient(PayFragment payfragment, byte byte0)
    {
        this(payfragment);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        // Nothing happens while the bar is null.
        if(fragment.progressBar != null)
        {
            if(i == 100)
            {
                fragment.progressBar.setVisibility(8);
                return;
            }
            fragment.progressBar.setProgress(i);
        }
    }
}
