/*
 * When run, loads the fixed help page into the fragment's web view, and skips the load if the view
 * is null by then.
 */
package com.sankuai.meituanhd.pay.fragment;

final class PayHelpLoadUrlRunnable
    implements Runnable
{

    final PayHelpFragment fragment;

    PayHelpLoadUrlRunnable(PayHelpFragment payhelpfragment)
    {
        fragment = payhelpfragment;
    }

    @Override
    public final void run()
    {
        if(fragment.webView != null)
            fragment.webView.loadUrl("http://i.groupbuy.example/help/pay?f=android");
    }
}
