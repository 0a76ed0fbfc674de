/*
 * Long-press twin of AttachmentClickListener. It stores its bound view as popupContainer and opens
 * the operator dialog.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;
import android.widget.LinearLayout;

public final class AttachmentLongClickListener implements View.OnLongClickListener {
    final FeedbackFragment fragment;
    private final View view;

    public AttachmentLongClickListener(FeedbackFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View anchorView) {
       fragment. popupContainer = (LinearLayout) view;
        FeedbackFragment.showOperatorDialog(fragment);
        // Returning false leaves the long press unconsumed by this handler.
        return false;
    }
}
