/*
 * Click handler that reloads the order list of its owning fragment on any click, whatever view was
 * tapped.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;

final class BaseOrderListClickListener implements
        View.OnClickListener {
    final BaseOrderListFragment fragment;

    BaseOrderListClickListener(BaseOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.loadOrders();
    }
}
