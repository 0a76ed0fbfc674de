package com.sankuai.meituanhd.deal.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the deal grid. It reloads on pull-down and appends on pull-up.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    RefreshListener(DealListFragment fragment) {
        this.fragment = fragment;
    }

    // Pulled down: reload from the start, asking the server again.
    public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadDeals(0, true);
    }

    // Pulled up: load the next deals after those already shown.
    public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // dealAdapter must already be set. Its count is the offset of the next page, e.g. 48 deals
        // shown asks for deals from 48 on.
        int i = this.fragment.dealAdapter.getCount();
        this.fragment.loadDeals(i, false);
    }

    final DealListFragment fragment;
}
