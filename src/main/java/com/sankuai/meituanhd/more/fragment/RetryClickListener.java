package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    RetryClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the conversation area hides the soft keyboard.
        FeedbackFragment.hideSoftInput(fragment);
    }
}
