/*
 * Records the current scroll position in mainScrollBottom and smooth-scrolls 360 pixels below it,
 * so a position of 500 goes to 860.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class ScrollDownClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    ScrollDownClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.mainScrollBottom = fragment.mainScroll.getScrollY();
        fragment.mainScroll.smoothScrollTo(0, fragment.mainScrollBottom + 360);
    }
}
