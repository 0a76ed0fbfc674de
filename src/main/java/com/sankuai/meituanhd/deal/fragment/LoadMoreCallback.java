/*
 * Appends a further batch of deals to those already in the fragment's adapter. It then sets
 * pull-to-refresh modes from the batch size and scrolls the grid a little. Errors go to the
 * fragment's handleException, and onFinally always ends the refresh animation. It reads
 * dealAdapter without a null check, so it needs an earlier load to have created the adapter.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.location.Location;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sankuai.common.net.ResultCallback;

import java.util.List;

import unnamed.AndroidUtils;

final class LoadMoreCallback
    implements ResultCallback
{

    private LoadMoreCallback(DealListFragment deallistfragment)
    {
        fragment = deallistfragment;
    }

    LoadMoreCallback(DealListFragment deallistfragment, byte unused)
    {
        this(deallistfragment);
    }

    public final void onStart()
    {
    }

    public final void onInterrupted(Exception exception)
    {
        exception.printStackTrace();
    }

    public final void onSuccess(Object obj)
    {

        obj = (List)obj;
        if (fragment.location != null)
        {
            Location location = new Location(fragment.location.getProvider());
            location.setLatitude(fragment.location.getLat());
            location.setLongitude(fragment.location.getLng());
        }
        // Merges the batch into the adapter's current deals and hands the result back through
        // setDeals, e.g. 24 shown plus 10 loaded gives 34. The mode check that follows uses the
        // new batch of 10, not the total, so pull-up becomes disabled.
        List list = fragment.dealAdapter.getDeals();
        list.addAll(((java.util.Collection) (obj)));
        fragment.dealAdapter.setDeals(list);
        // A short page leaves only pull-down refresh enabled.
        if (((List) (obj)).size() < 24)
            fragment.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        else
            fragment.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        // obj is reused to hold the activity. The scroll is skipped when the fragment is detached,
        // because dpToPx needs a Context; otherwise it scrolls 85 dp with a duration of 0.
        obj = fragment.getActivity();
        if (obj != null)
            fragment.gridView.smoothScrollBy(AndroidUtils.dpToPx(((android.content.Context) (obj)), 85F), 0);
    }

    public final void onFinally()
    {
        // Unlike DealsLoadCallback, this ends the refresh without first checking isRefreshing.
        fragment.pullToRefreshGrid.onRefreshComplete();
    }

    public final void onError(Exception exception)
    {
        fragment.handleException(exception);
    }

    /**
     * The fragment whose adapter, grid and error handling this callback uses.
     */
    final DealListFragment fragment;
}
