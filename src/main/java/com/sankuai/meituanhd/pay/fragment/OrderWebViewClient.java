/*
 * Steers the order web view by watching page loads and link taps. Order-check URLs are rewritten
 * through the fragment's appendParams and appendInstallParam, and other screens are reached
 * through the fragment's jumpListener. onPageStarted halts an order-check load that lacks the
 * needed parameters, and onPageFinished then loads the rewritten URL. Order-return and alipay.com
 * URLs become jumps carrying orderId and a payment code. The URL each path settles on goes to
 * lastUrl, and onPageStarted also keeps currentUrl, which the next start compares against.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import roboguice.util.Ln;

import unnamed.JumpType;

final class OrderWebViewClient extends WebViewClient {
    final OrderWebViewFragment fragment;

    private OrderWebViewClient(OrderWebViewFragment orderwebviewfragment)
    {
        fragment = orderwebviewfragment;
    }

    OrderWebViewClient(OrderWebViewFragment orderwebviewfragment, byte byte0)
    {
        this(orderwebviewfragment);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // Two cases reload the page. Without f=android, both helpers are applied; with f=android
        // but no install, only the install helper is. A URL already holding both is left as
        // loaded.
        if(s.contains("order/check"))
            if(!s.contains("f=android"))
            {
                s = fragment.appendParams(s);
                s = fragment.appendInstallParam(s);
                webview.loadUrl(s);
            } else
            if(!s.contains("install"))
            {
                s = fragment.appendInstallParam(s);
                webview.loadUrl(s);
            }
        fragment.lastUrl = s;
        Ln.d((new StringBuilder("url = ")).append(fragment.lastUrl).toString(), new Object[0]);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        fragment.progressBar.setVisibility(0);
        // Returning to the lottery page from a purchase or lottery view closes the screen
        if(fragment.currentUrl.contains("deal/buy") && s.contains("lottery/return") || fragment.currentUrl.contains("lottery/view") && s.contains("lottery/return"))
            fragment.getActivity().finish();
        if(s.contains("order/check"))
        {
            fragment.updatePageName(s);
            // Stopping here pairs with onPageFinished, which loads the rewritten URL in place of
            // this one.
            if(!s.contains("f=android"))
                webview.stopLoading();
            else
            if(!s.contains("install"))
                webview.stopLoading();
        }
        if(s.contains("order/return"))
        {
            // The return page itself is never shown; loading stops before the jump is sent.
            webview.stopLoading();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", fragment.orderId);
            bundle.putInt("payment", 2);
            fragment.jumpListener.onJump(JumpType.jump, 5, bundle);
        }
        fragment.currentUrl = s;
        fragment.lastUrl = s;
        Ln.d((new StringBuilder("url = ")).append(fragment.lastUrl).toString(), new Object[0]);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if(s.indexOf(".alipay.com") < 0)
        {
            s = fragment.appendParams(s);
            if(s.contains("order/check"))
                s = fragment.appendInstallParam(s);
            webview.loadUrl(s);
        } else
        {
            // Alipay pages are handed over to the payment screen
            Bundle bundle = new Bundle();
            bundle.putString("url", s);
            bundle.putString("orderId", fragment.orderId);
            bundle.putInt("payment", 1);
            fragment.jumpListener.onJump(JumpType.jump, 4, bundle);
        }
        fragment.lastUrl = s;
        Ln.d((new StringBuilder("url = ")).append(fragment.lastUrl).toString(), new Object[0]);
        // Returning true means WebView does not load s itself; each branch has already loaded the
        // rewritten URL or jumped away.
        return true;
    }
}
