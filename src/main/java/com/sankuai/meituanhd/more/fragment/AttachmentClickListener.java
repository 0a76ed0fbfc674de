/*
 * Click handler bound to one attachment view. It stores that view as the fragment's popupContainer
 * and then opens the operator dialog, whose menu acts on popupContainer.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;
import android.widget.LinearLayout;

public final class AttachmentClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;
    private final View view;

    public AttachmentClickListener(FeedbackFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View anchorView) {
       // The stored view is the one given at construction, not the clicked one, and it must be a
       // LinearLayout or the cast throws.
       fragment. popupContainer = (LinearLayout) view;
        FeedbackFragment.showOperatorDialog(fragment);
    }
}
