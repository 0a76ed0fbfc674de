/*
 * Callback for loading the feedback list. onStart shows the load-more progress and hides the hint
 * and failure text. onError swaps the progress for the failure text. onResult rebuilds the adapter
 * from the returned list, and onMessage decides whether the load-more hint appears.
 */
package com.sankuai.meituanhd.more.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import java.util.List;

import roboguice.util.Ln;

import unnamed.FeedbackListAdapter;
import unnamed.ResultCallback;

final class FeedbackListLoadCallback implements ResultCallback {
    final FeedbackFragment fragment;

    FeedbackListLoadCallback(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onStart() {
        fragment.hitMoreProgress.setVisibility(View.VISIBLE);
        fragment.hitMoreHint.setVisibility(View.GONE);
        fragment.updateFailText.setVisibility(View.GONE);
    }

    @Override
    public final void onError(Exception exception) {
        fragment.hitMoreProgress.setVisibility(View.GONE);
        fragment.updateFailText.setVisibility(View.VISIBLE);
        Ln.d(exception);
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be a List. It replaces the fragment's items rather than appending, and a
        // new adapter is built each time.
        fragment.feedbackItems = (List) obj;
        fragment.feedbackAdapter = new FeedbackListAdapter(fragment.getActivity().getApplicationContext(), fragment.feedbackItems);
        // An offset of 0 or less passes true to fillFeedbackList and any later page passes false.
        // LoadMoreClickListener raises the offset before it requests.
        if (fragment.offset > 0) {
            FeedbackFragment.fillFeedbackList(fragment, fragment.feedbackAdapter, false);
        } else {
            FeedbackFragment.fillFeedbackList(fragment, fragment.feedbackAdapter, true);
        }
    }

    @Override
    public final void onMessage(String msg) {
        fragment.hitMoreProgress.setVisibility(View.GONE);
        // Only the exact message "more" shows the hint; any other text, or null, hides it.
        if (TextUtils.equals(msg, "more")) {
            fragment.hitMoreHint.setText(R.string.feedback_hint_more);
            fragment.hitMoreHint.setVisibility(View.VISIBLE);
        } else {
            fragment.hitMoreHint.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinish() {
    }
}
