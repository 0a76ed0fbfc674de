/*
 * Shared base for the order-list tabs: it shows orders or lotteries from the static OrderCache in
 * a pull-to-refresh grid. Subclasses supply the refresh listener, the first fetch, the network
 * refresh and the emptiness test. onCreate reads the tab type, and onActivityCreated wires the
 * grid and then either sends the user to log in or calls refreshOrders. refreshOrders fills the
 * grid from the cache, or fetches when the cache is empty. pendingTab and dataLoaded are static,
 * so every tab instance shares them, and while dataLoaded is true loadOrders starts no second
 * load.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.myorder.bean.LotteryBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.List;

import roboguice.inject.InjectView;

import unnamed.AppUtils;
import unnamed.AccountService;
import unnamed.LotteryListAdapter;
import unnamed.CouponOrderAdapter;
import unnamed.DetailAdapter;
import unnamed.UnpaidOrderAdapter;
import unnamed.UsedOrderAdapter;
import unnamed.OrderCache;
import unnamed.LotterySyncManager;
import unnamed.OrderManager;

public abstract class BaseOrderListFragment extends BaseRoboFragment {
    /**
     * Built by createAdapter from orderType and null until then; LotteriesListFragment checks for
     * null to decide between creating an adapter and updating the existing one.
     */
    protected BaseAdapter adapter;

    @Inject
    protected AccountService mAccountService;

    @Inject
    protected LotterySyncManager mLotteriesService;

    @Inject
    protected OrderManager mOrdersService;

    @InjectView(R.id.data_load)
    protected View dataLoadLayout;

    @InjectView(R.id.empty_error)
    protected View emptyErrorView;

    protected GridView gridView;

    @InjectView(R.id.loading_message)
    protected TextView loadingMessage;
    /**
     * Picks the adapter in createAdapter and the cache slot in getOrdersForTab; it comes from the
     * "tab" argument, though LotteriesListFragment forces it to 3.
     */
    protected int orderType;
    // 等待刷新的tab页，-1表示没有
    protected static int pendingTab = -1;

    @InjectView(R.id.orders_list)
    protected PullToRefreshGridView ordersList;

    /**
     * Checked before the refresh indicator is forced, and reset to false when loading finishes or
     * the network is unavailable.
     */
    protected boolean refreshing = false;

    /**
     * One static flag covers the orders and lottery tabs alike: it is set when a load starts and
     * cleared when it finishes, and loadOrders starts nothing while it is set.
     */
    protected static boolean dataLoaded = false;

    private View.OnClickListener retryListener = new BaseOrderListClickListener(this);

    public static void setPendingTab(final int tab) {
        BaseOrderListFragment.pendingTab = tab;
    }

    /**
     * Centers the fixed-width columns in the screen width minus the navigation bar. Example: a
     * 1280px screen, an 80px bar and 3 columns of 360px with 20px spacing give (1200 - 1080 - 40)
     * / 2 = 40px of left padding. The right padding stays 0, and half the spacing goes above and
     * below the grid.
     */
    private void configureGrid() {
        final Resources res = getResources();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels
                - res.getDimensionPixelSize(R.dimen.navibar_width);

        int columnWidth = res.getDimensionPixelSize(R.dimen.order_grid_column_width);
        int columnSpacing = res.getDimensionPixelSize(R.dimen.order_grid_column_spacing);
        int columnNumber = res.getInteger(R.integer.order_grid_column_number);

        int leftAndRightMargin = (screenWidth - (columnNumber * columnWidth)
                - ((columnNumber - 1) * columnSpacing)) / 2;

        gridView.setNumColumns(columnNumber);
        gridView.setColumnWidth(columnWidth);
        gridView.setPadding(leftAndRightMargin, columnSpacing / 2, 0, columnSpacing / 2);
        gridView.setHorizontalSpacing(columnSpacing);
        gridView.setVerticalSpacing(columnSpacing);
    }

    protected void initRefreshMode() {
        ordersList.setMode(Mode.PULL_DOWN_TO_REFRESH);
    }

    /**
     * Only an orientation change recomputes the grid, because configureGrid depends on the display
     * width.
     */
    @Override
    protected final void onConfigurationUpdated(final Configuration conf, final Configuration newConf) {
        if (conf.orientation != newConf.orientation) {
            configureGrid();
        }
    }

    protected abstract com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> createRefreshListener();

    public abstract void loadOrders();

    protected abstract void fetchOrders();

    /**
     * An orderType outside 0 to 4 leaves the previous adapter, or null, in place, and that value
     * is still set on the grid.
     */
    protected final void createAdapter() {
        final FragmentActivity context = getActivity();

        if (orderType == 0) {
            adapter = new CouponOrderAdapter(context, getOrdersForTab(), mAccountService);
        } else if (orderType == 1) {
            adapter = new UnpaidOrderAdapter(context, this, getOrdersForTab());
        } else if (orderType == 2) {
            adapter = new DetailAdapter(context, getOrdersForTab());
        } else if (orderType == 4) {
            adapter = new UsedOrderAdapter(context, getOrdersForTab());
        } else if (orderType == 3) {
            adapter = new LotteryListAdapter(context, getLotteries(), mAccountService);
        }

        ((GridView) ordersList.getRefreshableView()).setAdapter(adapter);
    }

    protected abstract boolean isOrderListEmpty();

    /**
     * With an empty cache it fetches when online and clears pendingTab, or shows the clickable
     * error view when offline. With cached data it shows that data at once, and runs a network
     * refresh only when setPendingTab flagged this tab.
     */
    protected final void refreshOrders() {
        if (isOrderListEmpty()) {
            final Context context = getActivity().getApplicationContext();

            if (!AppUtils.isNetworkUnavailable(context)) {
                fetchOrders();
                pendingTab = -1;
            } else {
                gridView.setEmptyView(emptyErrorView);
            }
        } else {
            createAdapter();

            // 当前tab页等待刷新时，重新加载订单
            if (orderType == pendingTab) {
                pendingTab = -1;
                loadOrders();
            }
        }
    }

    /**
     * Both cache readers call createRequest on the order manager before touching OrderCache, the
     * same order every cache access in these fragments keeps.
     */
    protected final List<LotteryBean> getLotteries() {
        mOrdersService.createRequest();
        return OrderCache.getLotteries();
    }

    protected final List<OrderBean> getOrdersForTab() {
        mOrdersService.createRequest();
        return OrderCache.getOrders(orderType);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ordersList.setOnRefreshListener(createRefreshListener());
        initRefreshMode();

        // gridView has to be taken from ordersList here, before configureGrid and refreshOrders
        // use it.
        gridView = (GridView) ordersList.getRefreshableView();

        emptyErrorView.setOnClickListener(retryListener);
        loadingMessage.setText(R.string.data_loading);
        gridView.setEmptyView(dataLoadLayout);

        configureGrid();

        // Request code 100 is the code the subclasses' onActivityResult checks before calling
        // refreshOrders after a successful login.
        if (!mAccountService.isLoggedIn()) {
            final Intent intent = new Intent(getActivity().getApplicationContext(), AccountContainer.class);
            startActivityForResult(intent, 100);
        } else {
            refreshOrders();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // Missing arguments and a missing "tab" key both give 0.
        orderType = bundle != null ? bundle.getInt("tab", 0) : 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_orders_tab, container, false);
    }
}
