/*
 * Handles a choice in the operator dialog opened by the attachment listeners. It acts on the view
 * those listeners stored in popupContainer.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import unnamed.AndroidUtils;

final class AttachmentMenuItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackFragment fragment;

    AttachmentMenuItemClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The dialog is dismissed before any action, even for positions that match no case.
        FeedbackFragment.dismissOperatorDialog(fragment);
        // Position 0 removes the stored view from feedbackContainer, 1 passes it to
        // addFeedbackView, and 2 copies its feedback_content text to the clipboard. Any other
        // position does nothing.
        switch (i) {
            case 0:
                fragment.feedbackContainer.removeView(fragment.popupContainer);
                break;
            case 1:
                fragment.addFeedbackView(fragment.popupContainer);
                break;
            case 2:
                CharSequence charsequence = ((TextView) fragment.popupContainer.findViewById(R.id.feedback_content)).getText();
                AndroidUtils.copyToClipboard(fragment.getActivity().getApplicationContext(), charsequence);
                break;
            default:
                break;
        }
    }
}
