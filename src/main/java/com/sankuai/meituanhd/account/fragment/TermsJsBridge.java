package com.sankuai.meituanhd.account.fragment;

public final class TermsJsBridge {
    final TermsFragment fragment;

    public TermsJsBridge(TermsFragment paramTermsFragment) {
        this.fragment = paramTermsFragment;
    }

    public final void privacyOnClick() {
        this.fragment.protocolWebView.loadUrl("file:///android_asset/privacy.html");
    }

    public final void termsOnClick() {
        this.fragment.protocolWebView.loadUrl("file:///android_asset/terms.html");
    }
}
