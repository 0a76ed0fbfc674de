/*
 * Front end that fetches deal lists through the injected ListRequestApi and sends the results to
 * result callbacks.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;

import java.util.List;

public final class DealRequester
{
    private ResultCallback<List<Deal>> listener;
    @Inject
    private ListRequestApi mDealAccess;

    public final void clear()
    {
        mDealAccess.cancelAll();
    }

    public final void setListener(ResultCallback<List<Deal>> resultcallback)
    {
        listener = resultcallback;
    }

    /**
     * Uses the callback passed in. The nearby and area loaders below use the field set by
     * setListener instead, so call setListener before them.
     */
    public final void loadDeals(Object args[], ResultCallback<List<Deal>> resultcallback)
    {
        mDealAccess.fetchList(args).setCallback(resultcallback).execute();
    }

    /**
     * flag is passed through to the request's force-network setting.
     */
    public final void loadNearbyDeals(Object args[], boolean flag)
    {
        mDealAccess.fetchListCached(args, flag).setCallback(listener).execute();
    }

    public final void loadAreaDeals(Object args[], boolean flag)
    {
        mDealAccess.fetchListWithCache(args, flag).setCallback(listener).execute();
    }
}
