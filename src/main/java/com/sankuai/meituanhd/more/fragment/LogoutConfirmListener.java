/*
 * Runs when the logout dialog's confirm button is pressed: it records a tracking event, then signs
 * out through the fragment held by the parent listener.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.DialogInterface;

import com.sankuai.meituanhd.R;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutClickListener;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // This listener is attached only as the positive button, so which is never checked.
        logoutClickListener.fragment.mLifecycleHelper.trackEvent(R.string.more_category,
                R.string.more_loginout);
        logoutClickListener.fragment.signOut();
    }
}
