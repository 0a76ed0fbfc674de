/*
 * Chrome client that copies the page load progress of the FAQ web view into the activity's
 * progress bar, once the bar has been nulled in onDestroy it does nothing.
 */
package com.sankuai.meituanhd.pay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final PayFAQActivity activity;

    ProgressChromeClient(PayFAQActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if(activity.progressBar != null){
            activity.progressBar.setProgress(newProgress);
        }
    }
    
}
