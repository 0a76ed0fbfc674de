package com.sankuai.meituanhd.deal.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.g;

/**
 * Pull-to-refresh handler for the deal grid. It reloads on pull-down and appends on pull-up.
 */
final class RefreshListener implements g<GridView> {
    RefreshListener(DealListFragment fragment) {
        this.fragment = fragment;
    }

    // Pulled down: reload from the start.
    public final void a() {
        this.fragment.loadDeals();
    }

    // Pulled up: load the next deals after those already shown.
    public final void b() {
        // dealAdapter must already be set. Its count is the offset of the next page, e.g. 48 deals
        // shown asks for deals from 48 on.
        int i = this.fragment.dealAdapter.getCount();
        this.fragment.loadMoreDeals(i);
    }

    final DealListFragment fragment;
}
