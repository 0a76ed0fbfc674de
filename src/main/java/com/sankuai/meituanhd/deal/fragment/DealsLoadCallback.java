/*
 * Replaces the deal grid's contents with one loaded list of deals and drives the views through
 * that load. onStart shows a loading view and jumps to the top. onSuccess fills or creates the
 * adapter and picks the pull-to-refresh modes. onError clears the list and shows an error view,
 * and onFinally ends any refresh animation. All state lives on the shared DealListFragment, whose
 * fields each callback reads and writes directly.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.location.Location;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.DealListAdapter;
import unnamed.RequestException;

final class DealsLoadCallback
    implements ResultCallback
{

    private DealsLoadCallback(DealListFragment deallistfragment)
    {
        fragment = deallistfragment;
    }

    DealsLoadCallback(DealListFragment deallistfragment, byte unused)
    {
        this(deallistfragment);
    }
    /**
     * Making the loading view the grid's empty view shows it whenever the adapter has no items.
     * Selecting position 0 after requestFocusFromTouch moves the grid back to its top before new
     * data arrives.
     */
    public final void onStart()
    {
        fragment.loadingMessage.setText(R.string.data_loading);
        fragment.gridView.setEmptyView(fragment.dataLoadView);
        fragment.gridView.requestFocusFromTouch();
        fragment.gridView.setSelection(0);
    }

    public final void onInterrupted(Exception exception)
    {
        exception.printStackTrace();
    }

    public final void onSuccess(Object obj)
    {

        // The result must be a List; any other type throws ClassCastException here, before any
        // view changes. As a worked case, a list of 23 deals gets PULL_DOWN_TO_REFRESH, while 24
        // or more gets BOTH.
        obj = (List)obj;
        // A short page leaves only pull-down refresh enabled.
        if (((List) (obj)).size() < 24)
            fragment.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        else
            fragment.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        if (fragment.location != null)
        {
            Location location = new Location(fragment.location.getProvider());
            location.setLatitude(fragment.location.getLat());
            location.setLongitude(fragment.location.getLng());
        }
        // The adapter is created only once, on the first success, and attached to the grid. Later
        // loads only swap its deals, so the grid keeps the same adapter instance.
        if (fragment.dealAdapter == null)
        {
            DealListFragment deallistfragment = fragment;
            deallistfragment.dealAdapter = new DealListAdapter(deallistfragment.getActivity(), ((List) (obj)), R.layout.deal_list_item);
            fragment.gridView.setAdapter(fragment.dealAdapter);
        } else
        {
            fragment.dealAdapter.setDeals(((List) (obj)));
        }
        // Once data has arrived, the loading text is replaced with a fixed message, so the loading
        // text is not left in place after a success.
        fragment.loadingMessage.setText("\u8BE5\u54C1\u7C7B\u6682\u65F6\u6CA1\u6709\u56E2\u8D2D\u5355\u54E6\uFF0C\u8BF7\u5148\u770B\u770B\u5176\u4ED6\u7684\u5427");
        // Runs after the adapter already holds the new deals.
        fragment.setupGridColumns();
    }

    public final void onFinally()
    {
        // onRefreshComplete is called only while the widget is refreshing, so a load with no
        // refresh in progress leaves the widget untouched.
        if (fragment.pullToRefreshGrid.isRefreshing())
            fragment.pullToRefreshGrid.onRefreshComplete();
    }

    public final void onError(Exception exception)
    {
        if (fragment.dealAdapter != null)
            fragment.dealAdapter.clear();
        // A RequestException always gets the first message. Any other exception gets it only when
        // an activity is attached and the network is reported unavailable; otherwise it gets the
        // second. The getActivity null check keeps a detached fragment from reaching the network
        // test.
        if ((exception instanceof RequestException) || fragment.getActivity() != null && AppUtils.isNetworkUnavailable(fragment.getActivity()))
            fragment.errorMessage.setText("\u65E0\u6CD5\u8054\u7F51");
        else
            fragment.errorMessage.setText("\u6570\u636E\u83B7\u53D6\u5931\u8D25");
        // With the adapter cleared or never created, the grid has no items, so this error view is
        // what appears.
        fragment.gridView.setEmptyView(fragment.emptyErrorView);
    }

    /**
     * Owner of every view and of the adapter this callback touches; it is set once in the
     * constructor.
     */
    final DealListFragment fragment;
}
