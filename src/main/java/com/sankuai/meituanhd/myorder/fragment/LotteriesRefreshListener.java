package com.sankuai.meituanhd.myorder.fragment;

import android.widget.GridView;

final class LotteriesRefreshListener implements com.handmark.pulltorefresh.library.g<GridView> {
    final LotteriesListFragment fragment;

    LotteriesRefreshListener(LotteriesListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets refreshing, then reloads from the first page.
     */
    public final void a() {
        this.fragment.refreshing = true;
        this.fragment.loadOrders();
    }

    /**
     * Sets refreshing, then asks the service for the next page instead of reloading.
     */
    public final void b() {
        this.fragment.refreshing = true;
        this.fragment.mLotteriesService.loadNextPage();
    }
}
