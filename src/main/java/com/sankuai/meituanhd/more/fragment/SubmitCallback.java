/*
 * Result callback for sending one feedback entry, tied to the view that shows its send status.
 * onStart shows progress only when animate is set. An exception, or an "error" key in the JSON
 * result, shows the feedback image on that view; success hides the status and raises limit.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

import roboguice.util.Ln;

import unnamed.JsonMap;
import unnamed.ResultCallback;

public final class SubmitCallback implements ResultCallback {
    final FeedbackFragment fragment;
    final View anchorView;
    /**
     * When false, no progress is shown on start.
     */
    final boolean animate;

    public SubmitCallback(FeedbackFragment fragment, View view, boolean flag) {
        this.fragment = fragment;
        anchorView = view;
        animate = flag;
    }

    @Override
    public final void onStart() {
        if (animate) {
            FeedbackFragment.showFeedbackProgress(fragment, anchorView);
        }
    }

    @Override
    public final void onError(Exception exception) {
        Ln.e(exception);
        FeedbackFragment.showFeedbackImage(fragment, anchorView);
    }

    @Override
    public final void onResult(Object obj) {
        obj = (JsonMap) obj;
        if (((JsonMap) obj).containsKey("error")) {
            Ln.d(((JsonMap) obj).get("error"));
            FeedbackFragment.showFeedbackImage(fragment, anchorView);
        } else {
            FeedbackFragment.hideFeedbackStatus(fragment, anchorView);
            // Raising limit by one makes the next load-more or reload request one more item, so 10
            // becomes 11.
            fragment.limit++;
        }
    }

    @Override
    public final void onMessage(String s) {

    }

    @Override
    public final void onFinish() {

    }
}
