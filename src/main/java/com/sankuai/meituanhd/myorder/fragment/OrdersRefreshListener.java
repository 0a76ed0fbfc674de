/*
 * Pull-to-refresh listener for the orders grid that marks the fragment as refreshing and reloads
 * its orders when pulled down.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrdersRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> {
    final OrdersListFragment fragment;

    OrdersRefreshListener(OrdersListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the pull-down reacts; the pull-up does nothing, so orders have no next-page load.
     */
    public final void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Set before loadOrders is called, so the flag is already true while that load runs.
        this.fragment.refreshing = true;
        this.fragment.loadOrders();
    }

    public final void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
    }
}
