/*
 * Lets the back key step back through the web view's history: while the web view can go back, the
 * key is consumed and only its release calls goBack.
 */
package com.sankuai.meituanhd.account.fragment;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final AccountVerifyFragment fragment;

    BackKeyListener(AccountVerifyFragment paramVerifyFragment) {
        this.fragment = paramVerifyFragment;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramInt == KeyEvent.KEYCODE_BACK) && (this.fragment.webView.canGoBack())) {
            if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP) {
                this.fragment.webView.goBack();
            }
            // Returning true on the press as well as the release keeps the down event from
            // reaching any other back handling.
            return true;
        }
        return false;
    }
}
