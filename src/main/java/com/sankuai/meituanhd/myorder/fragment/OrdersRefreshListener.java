package com.sankuai.meituanhd.myorder.fragment;

import android.widget.GridView;

final class OrdersRefreshListener implements com.handmark.pulltorefresh.library.g<GridView> {
    final OrdersListFragment fragment;

    OrdersRefreshListener(OrdersListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a() reacts; b() does nothing, so orders have no next-page load.
     */
    public final void a() {
        this.fragment.refreshing = true;
        this.fragment.loadOrders();
    }

    public final void b() {
    }
}
