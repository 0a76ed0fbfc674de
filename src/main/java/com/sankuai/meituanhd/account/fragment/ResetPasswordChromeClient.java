/*
 * Mirrors the reset page's load progress in the fragment's bar and hides the bar at 100 percent;
 * ResetPasswordWebViewClient shows it again at each page start.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ResetPasswordChromeClient extends WebChromeClient {
    final RetrievePasswordFragment fragment;

    ResetPasswordChromeClient(RetrievePasswordFragment paramRetrievePasswordFragment) {
        this.fragment = paramRetrievePasswordFragment;
    }

    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        // A null bar is ignored, so progress events before the views exist do no harm.
        if (this.fragment.progressBar != null) {
            if (paramInt == 100) {
                this.fragment.progressBar.setVisibility(View.GONE);
                return;
            }
            this.fragment.progressBar.setProgress(paramInt);
        }
    }
}
