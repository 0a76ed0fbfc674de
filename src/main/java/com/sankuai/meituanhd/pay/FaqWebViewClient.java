/*
 * Web view client for the payment FAQ page. It shows the activity's progress bar while a page
 * loads and hides it when loading finishes. It also routes every link itself: the site home goes
 * to the deal tab of MainActivity, and plain http links are loaded in place with the f=android
 * marker added.
 */
package com.sankuai.meituanhd.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituanhd.mainui.MainActivity;

import roboguice.util.Ln;

import unnamed.UriBuilderWrapper;

final class FaqWebViewClient extends WebViewClient {
    final PayFAQActivity activity;

    FaqWebViewClient(PayFAQActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // progressBar is nulled in the activity's onDestroy, and page callbacks can still arrive,
        // hence the check.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Ln.d("onPageStarted:" + url);
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Ln.d("shouldOverrideUrlLoading:" + url);

        // Only this exact string matches; the home URL with a query or a trailing path loads in
        // the web view instead.
        if ("http://i.groupbuy.example/".equals(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, new UriBuilderWrapper().appendPath(MainActivity.dealTabTag).build()));
            activity.finish();
        } else {

            // tag plain http pages with the client marker
            String postfix = "f=android";
            Uri currentUri = Uri.parse(url);
            if (currentUri.getScheme() != null) {
                if ("http".equals(currentUri.getScheme().toLowerCase())) {
                    if (url.indexOf(postfix) < 0) {
                        if (url.indexOf("?") <= 0) {
                            url += "?" + postfix;
                        } else {
                            url += "&" + postfix;
                        }
                    }
                }
            }
            view.loadUrl(url);

        }

        // Returning true tells the web view not to load the URL on its own, since loadUrl was
        // already called above.
        return true;
    }
    
}
