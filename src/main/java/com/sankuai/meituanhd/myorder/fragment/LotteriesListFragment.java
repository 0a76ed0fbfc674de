/*
 * Lottery tab (type 3) of the order list, fed by LotterySyncManager rather than by the order
 * manager. Its handlers onDataChanged, onDataLoaded, showMessage and onLoadFinished follow the
 * same start, result, message and finish pattern as the callbacks in OrdersListFragment. They
 * write results into OrderCache and then build or update the LotteryListAdapter. Item clicks and
 * pull refreshes go to helper listeners created with this fragment.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.OrdersWebView;
import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ListUtils;
import unnamed.DialogUtils;
import unnamed.LotteryListAdapter;
import unnamed.OrderCache;
import unnamed.OrderUtils;

public class LotteriesListFragment extends BaseOrderListFragment {
    private AdapterView.OnItemClickListener clickListener = new LotteriesItemClickListener(this);

    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new LotteriesRefreshListener(this);

    /**
     * An empty path opens nothing; otherwise the web view gets the path plus a query carrying the
     * account token, and a fixed title.
     */
    static void openLotteryResult(final LotteriesListFragment fragment, final String path) {
        if (!TextUtils.isEmpty(path)) {
            final Intent intent = new Intent(fragment.getActivity().getApplicationContext(), OrdersWebView.class);
            final String query = "?f=android&token=" + fragment.mAccountService.getToken();
            intent.putExtra("url", "http://m.shop.example" + path + query);
            intent.putExtra("title", "\u67e5\u770b\u62bd\u5956\u7ed3\u679c");
            fragment.startActivity(intent);
        }
    }

    /**
     * More than 24 stored lotteries allow pulling both ways: 25 gives BOTH, while 24 gives
     * pull-down only.
     */
    @Override
    protected final void initRefreshMode() {
        if (mLotteriesService.getStoredCount() > 24) {
            ordersList.setMode(Mode.BOTH);
        } else {
            ordersList.setMode(Mode.PULL_DOWN_TO_REFRESH);
        }
    }

    /**
     * The refresh indicator is forced only when no user refresh is running, the cache already
     * holds lotteries, and the status is not 10. dataLoaded is set in every case, which holds off
     * loadOrders until onLoadFinished clears it.
     */
    public final void onDataChanged(final int status) {
        if (!refreshing) {
            mOrdersService.createRequest();
            final boolean cacheIsEmpty = OrderCache.getLotteryCount() == 0;
            if (!cacheIsEmpty && status != 10) {
                ordersList.setRefreshing();
            }
        }

        dataLoaded = true;
    }

    /**
     * Status 100 limits the list to pull-down, and any other status allows pulling both ways. The
     * adapter is created once and afterwards only handed the new list.
     */
    public final void onDataLoaded(final int status, final Object result) {
        mOrdersService.createRequest();
        OrderCache.setLotteries((ArrayList<LotteryBean>) result);

        if (status == 100) {
            ordersList.setMode(Mode.PULL_DOWN_TO_REFRESH);
        } else {
            ordersList.setMode(Mode.BOTH);
        }

        if (!ListUtils.isEmpty(getLotteries())) {
            if (adapter == null) {
                createAdapter();
            } else {
                ((LotteryListAdapter) adapter).setLotteries(getLotteries());
            }
        } else {
            loadingMessage.setText(R.string.data_empty);
            gridView.setEmptyView(dataLoadLayout);
        }
    }

    /**
     * Status 1 shows a toast, status 0 shows an alert with no title, and any other value shows
     * nothing.
     */
    public final void showMessage(final int status, final String message) {
        if (status == 1) {
            DialogUtils.showToast(getActivity().getApplicationContext(), message, false);
        } else if (status == 0) {
            DialogUtils.showAlert(getActivity(), "", message, 0);
        }
    }

    @Override
    protected final com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> createRefreshListener() {
        return refreshListener;
    }

    @Override
    public final void loadOrders() {
        if (AppUtils.isNetworkUnavailable(getActivity().getApplicationContext())) {
            refreshing = false;
            ordersList.onRefreshComplete();
            DialogUtils.showToast(getActivity().getApplicationContext(), R.string.meituan_error, false);
        } else if (!dataLoaded) {
            mLotteriesService.syncFromNetwork();
        }
    }

    @Override
    protected final void fetchOrders() {
        mLotteriesService.load();
    }

    @Override
    protected final boolean isOrderListEmpty() {
        return ListUtils.isEmpty(getLotteries());
    }

    public final void onLoadFinished() {
        dataLoaded = false;
        if (refreshing || ordersList.isRefreshing()) {
            ordersList.onRefreshComplete();
        }
        refreshing = false;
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

        mLotteriesService.setCallback(new LotteriesWeakCallback(this));
        // Set after super.onCreate, so it overrides the tab argument read there.
        orderType = 3;
        mLifecycleHelper.trackEvent(R.string.order_category, OrderUtils.getCategoryName(orderType));
    }

    @Override
    public void onStart() {
        super.onStart();
        // gridView is assigned in onActivityCreated, which runs before onStart.
        gridView.setOnItemClickListener(clickListener);
    }
}
