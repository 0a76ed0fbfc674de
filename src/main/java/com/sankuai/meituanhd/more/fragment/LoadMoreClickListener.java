/*
 * Load-more handler. It increments the fragment's offset first, then requests feedbacks for the
 * new offset with the current limit; an offset of 0 requests page 1.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    LoadMoreClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.mService.loadFeedbacks(++(fragment.offset), fragment.limit);
    }
}
