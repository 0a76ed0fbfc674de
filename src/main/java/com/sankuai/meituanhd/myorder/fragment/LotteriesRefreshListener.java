/*
 * Pull-to-refresh listener for the lottery grid. Both directions set the fragment's refreshing
 * flag before starting a load. Pulling down reloads through loadOrders, while pulling up calls
 * loadMore on mLotteriesService.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LotteriesRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> {
    final LotteriesListFragment fragment;

    LotteriesRefreshListener(LotteriesListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
        this.fragment.refreshing = true;
        this.fragment.loadOrders();
    }

    public final void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
        this.fragment.refreshing = true;
        this.fragment.mLotteriesService.loadMore();
    }
}
