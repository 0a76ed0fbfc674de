/*
 * Retry handler for the feedback list. It requests feedbacks again with the current offset and
 * limit and, unlike LoadMoreClickListener, leaves the offset unchanged.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    ReloadClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.mService.loadFeedbacks(fragment.offset, fragment.limit);
    }
}
