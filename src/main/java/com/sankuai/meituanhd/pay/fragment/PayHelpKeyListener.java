/*
 * Lets the back key walk the help web view's history before the key reaches anything else.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.KeyEvent;
import android.view.View;

final class PayHelpKeyListener
    implements android.view.View.OnKeyListener
{

    final PayHelpFragment fragment;

    PayHelpKeyListener(PayHelpFragment payhelpfragment)
    {
        fragment = payhelpfragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // Back key navigates the web history first
        if(i == KeyEvent.KEYCODE_BACK && fragment.webView.canGoBack())
        {
            // Both the down and up events are consumed, but only the up event goes back, so one
            // press moves back exactly one page.
            if(keyevent.getAction() == KeyEvent.ACTION_UP)
            {
                fragment.webView.goBack();
            }
            return true;
        } else
        {
            return false;
        }
    }
}
