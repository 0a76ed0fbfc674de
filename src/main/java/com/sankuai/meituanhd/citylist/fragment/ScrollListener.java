/*
 * Controls the floating letter overlay while the city list scrolls. During a scroll it shows the
 * section of the top visible row, and once scrolling stops it schedules the delayed hide.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final CitiesFragment owner;

    ScrollListener(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItem,
                         int totalItems) {
        // The overlay is updated only after the adapter exists. If the letter bar is held, it
        // stays visible with the letter SectionListener set.
        if (this.owner.cityAdapter != null) {
            if (this.owner.letterTouched) {
                this.owner.alphaOverlay.setVisibility(0);
                return;
            }
            if (this.owner.isScrolling) {
                if (!this.owner.overlayHidden) {
                    // firstVisibleItem is a ListView position, so it counts the header views added
                    // in initHeaders.
                    this.owner.alphaOverlay.setText(this.owner.cityAdapter.getSectionName(
                            this.owner.cityAdapter.getSectionForPosition(firstVisibleItem)));
                    this.owner.alphaOverlay.setVisibility(0);
                    return;
                }
            }
            // Visibility 4 is View.INVISIBLE.
            this.owner.alphaOverlay.setVisibility(4);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. The hide task is re-posted so it runs 500 ms after the
        // last stop. The null check covers calls after onDestroy has cleared the handler.
        if (scrollState == 0) {
            if (this.owner.handler != null) {
                this.owner.handler.removeCallbacks(this.owner.hideOverlayTask);
                this.owner.handler.postDelayed(this.owner.hideOverlayTask, 500);
            }
            this.owner.isScrolling = false;
        } else {
            this.owner.isScrolling = true;
        }
        if (this.owner.cityListView != null) {
            // Moves focus to the list and away from the search box.
            this.owner.cityListView.requestFocus();
        }
    }
}
