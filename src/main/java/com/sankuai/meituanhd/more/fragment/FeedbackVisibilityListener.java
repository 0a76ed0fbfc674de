/*
 * Links the feedback screen's empty view to the toggle status: true shows emptyView, and false
 * sets it to GONE.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

import com.sankuai.meituanhd.common.views.ToggleListener;

final class FeedbackVisibilityListener implements ToggleListener {
    final FeedbackFragment fragment;

    FeedbackVisibilityListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onToggle(boolean newStatus) {
        if (newStatus) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
