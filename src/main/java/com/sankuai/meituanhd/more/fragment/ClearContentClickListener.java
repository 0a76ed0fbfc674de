/*
 * Clear handler for the feedback screen: it calls addFeedbackView with null, then empties the
 * suggestion input.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class ClearContentClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    ClearContentClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.addFeedbackView((View) null);
        fragment.suggestionInput.setText("");
    }
}
