/*
 * Called from page script under the name terms. Each call posts a TermsPageLoader for the target
 * asset page instead of loading directly, because JavaScript interface calls do not arrive on the
 * UI thread.
 */
package com.sankuai.meituanhd.account.fragment;

import android.webkit.JavascriptInterface;

public final class TermsJsBridge {
    final TermsFragment fragment;

    public TermsJsBridge(TermsFragment paramTermsFragment) {
        this.fragment = paramTermsFragment;
    }

    @JavascriptInterface
    public final void privacyOnClick() {
        this.fragment.protocolWebView.post(new TermsPageLoader(this.fragment, "file:///android_asset/privacy.html"));
    }

    @JavascriptInterface
    public final void termsOnClick() {
        this.fragment.protocolWebView.post(new TermsPageLoader(this.fragment, "file:///android_asset/terms.html"));
    }
}
