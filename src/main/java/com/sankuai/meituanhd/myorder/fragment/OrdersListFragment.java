/*
 * Order tabs backed by OrderManager, with this fragment passed in as the ResultCallback2.
 * loadOrders asks the manager to refresh the current orderType, and fetchOrders asks it to load
 * that type. onStart, onResult and onFinish bracket each load: a list result is stored in
 * OrderCache and shown through createAdapter, and a string result is shown as a toast or an alert.
 * onCreate hands orderType to the manager through setPosition.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.ArrayList;

import roboguice.util.Ln;

import unnamed.AppUtils;
import unnamed.ListUtils;
import unnamed.DialogUtils;
import unnamed.OrderCache;
import unnamed.ResultCallback2;
import unnamed.OrderUtils;

public class OrdersListFragment extends BaseOrderListFragment implements
        ResultCallback2 {
    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new OrdersRefreshListener(this);


    /**
     * ordersList is an injected view, so it is null-checked before the refresh is completed.
     */
    private void completeRefresh() {
        if (ordersList != null) {
            ordersList.onRefreshComplete();
        }
    }


    @Override
    public final void onStart(final int loadingStatus) {
        if (!refreshing) {
            // The indicator is forced only when no user refresh is running and cached orders
            // already exist for this tab.
            final boolean cacheIsEmpty = mOrdersService.createRequest().getOrderCount(orderType) == 0;
            if (!cacheIsEmpty) {
                ordersList.setRefreshing();
            }
        }

        dataLoaded = true;
    }

    @Override
    public final void onResult(final int loadingStatus, final Object result) {
        // The list is stored under the key OrderUtils derives from loadingStatus, then read back
        // through getOrdersForTab by this tab's orderType.
        int type = OrderUtils.toClientStatus(loadingStatus);

        mOrdersService.createRequest();
        OrderCache.putOrders(type, (ArrayList<OrderBean>) result);

        if (!ListUtils.isEmpty(getOrdersForTab())) {
            // On tab 0, a toast warns that usage status may lag whenever the manager's getPosition
            // returns true.
            if (orderType == 0 && !ListUtils.isEmpty(getOrdersForTab())) {
                if (mOrdersService.getPosition()) {
                    DialogUtils.showToast(
                            getActivity().getApplicationContext(),
                            "使用状态更新可能会有延迟，请以实际消费情况为准", true);
                }
            }
            createAdapter();
        } else {
            loadingMessage.setText(R.string.data_empty);
            gridView.setEmptyView(dataLoadLayout);
        }
    }

    @Override
    public final void onResult(final int status, final String result) {
        // Uses the same mapping as the lottery tab: 1 shows a toast, 0 an alert, and other values
        // are ignored.
        if (status == 1) {
            DialogUtils.showToast(getActivity().getApplicationContext(), result, false);
        } else if (status == 0) {
            DialogUtils.showAlert(getActivity(), "", result, 0);
        }
    }

    @Override
    public final void onError(final Exception e) {
        Ln.e(e);
    }

    @Override
    protected final com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> createRefreshListener() {
        return refreshListener;
    }

    @Override
    public final void onFinish(final int loadingStatus) {
        // Clearing the shared flag lets the next loadOrders on any tab start a request.
        dataLoaded = false;
        if (refreshing || ordersList.isRefreshing()) {
            completeRefresh();
        }
        refreshing = false;

    }

    @Override
    public final void loadOrders() {
        if (AppUtils.isNetworkUnavailable(getActivity().getApplicationContext())) {
            refreshing = false;
            completeRefresh();
            DialogUtils.showToast(getActivity().getApplicationContext(), R.string.meituan_error, false);
        } else if (!dataLoaded) {
            // refreshOrders is the network refresh, while fetchOrders below calls loadOrders for
            // the first fill of an empty cache.
            mOrdersService.refreshOrders(orderType, this);
        }
    }

    @Override
    protected final void fetchOrders() {
        mOrdersService.loadOrders(orderType, this);
    }

    @Override
    protected final boolean isOrderListEmpty() {
        return ListUtils.isEmpty(getOrdersForTab());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshOrders();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifecycleHelper.trackEvent(
                R.string.order_category,
                OrderUtils.getCategoryName(orderType));

        // Passes this tab's type to the manager; onResult later checks getPosition on the tab-0
        // path.
        mOrdersService.setPosition(orderType);
    }
}
