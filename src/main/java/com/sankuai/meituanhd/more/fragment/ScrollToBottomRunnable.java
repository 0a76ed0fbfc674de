/*
 * Runnable that smooth-scrolls mainScroll to feedbackContainer's bottom edge, read when run
 * executes rather than when the runnable is created.
 */
package com.sankuai.meituanhd.more.fragment;

final class ScrollToBottomRunnable implements Runnable {
    final FeedbackFragment fragment;

    ScrollToBottomRunnable(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void run() {
        fragment.mainScroll.smoothScrollTo(0, fragment.feedbackContainer.getBottom());
    }
}
