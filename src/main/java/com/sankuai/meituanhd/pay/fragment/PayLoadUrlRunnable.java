/*
 * Holds one URL and loads it into the pay fragment's web view when run, doing nothing if that view
 * is null at that moment.
 */
package com.sankuai.meituanhd.pay.fragment;

final class PayLoadUrlRunnable
    implements Runnable
{

    final PayFragment fragment;
    final String url;

    PayLoadUrlRunnable(PayFragment payfragment, String s)
    {
        fragment = payfragment;
        url = s;
    }

    @Override
    public final void run()
    {
        if(fragment.webView != null)
            fragment.webView.loadUrl(url);
    }
}
