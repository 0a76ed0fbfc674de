/*
 * Builds deal-list and deal-detail GET requests but never executes them; each call returns a new
 * SignedGetRequest. Every builder sets a DiskCache under a named bucket, a JsonBeanParser subclass
 * given the key "data", expiry checking with a fixed maximum age, and a URL filled by
 * String.format from the caller's positional args array. DealRequester then attaches a callback
 * and runs the request. The three list builders share the "deallist" cache name, so cancelAll
 * clears them together, while fetchListRefresh keeps its entries under "dealdetail".
 */
package unnamed;

import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.common.net.CachedRequest;
import com.sankuai.common.net.HttpGetRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DealAccessImpl implements ListRequestApi
{
    /**
     * Used only to construct the DiskCache instances for each request.
     */
    private Context context;

    @Inject
    public DealAccessImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public final HttpGetRequest<List<Deal>> fetchList(Object args[])
    {
        CachedRequest<List<Deal>> cachedrequest = new SignedGetRequest<>();
        cachedrequest.setCache(new DiskCache(context, "deallist"));
        cachedrequest.setParser(new DealListDefaultCallback(this, "data"));
        cachedrequest.setCheckExpiry(true);
        // 1800 seconds is 30 minutes, the same age every builder in this class uses.
        cachedrequest.setMaxAge(1800L, TimeUnit.SECONDS);
        // Four positional args: an integer-type city id for %1$d, the cate value, an integer-type
        // limit for %3$d, then fields. A non-integer in either %d slot makes String.format throw
        // IllegalFormatConversionException, and fewer than four elements throw
        // MissingFormatArgumentException. Extra elements are ignored. areaId is sent empty, offset
        // is fixed at 0, and unlike the other builders this one never calls setForceNetwork.
        cachedrequest.setUrl(String.format("https://api.groupbuy.example/group/v1/deal/list/city/%1$d?cate=%2$s&areaId=&sort=defaults&offset=0&limit=%3$d&fields=%4$s&client=android", args));
        return cachedrequest;
    }

    @Override
    public final HttpGetRequest<List<Deal>> fetchListCached(Object args[], boolean flag)
    {
        CachedRequest<List<Deal>> cachedrequest = new SignedGetRequest<>();
        cachedrequest.setCache(new DiskCache(context, "deallist"));
        cachedrequest.setParser(new DealListCallback(this, "data"));
        cachedrequest.setCheckExpiry(true);
        cachedrequest.setMaxAge(1800L, TimeUnit.SECONDS);
        cachedrequest.setForceNetwork(flag);
        // Seven positional args: integer city id, cate, mypos, sort, integer offset, integer
        // limit, then fields. A caller switching from fetchList must reorder its array, since
        // limit moves from position 3 to 6.
        cachedrequest.setUrl(String.format("https://api.groupbuy.example/group/v1/deal/list/city/%1$d?cate=%2$s&mypos=%3$s&sort=%4$s&offset=%5$d&limit=%6$d&fields=%7$s&client=android", args));
        return cachedrequest;
    }

    /**
     * Clears through a new DiskCache bound to the "deallist" name; nothing else is stopped here,
     * and the "dealdetail" name used by fetchListRefresh is left alone.
     */
    @Override
    public final void cancelAll()
    {
        (new DiskCache(context, "deallist")).clear();
    }

    @Override
    public final HttpGetRequest<List<Deal>> fetchListWithCache(Object args[], boolean flag)
    {
        CachedRequest<List<Deal>> cachedrequest = new SignedGetRequest<>();
        cachedrequest.setCache(new DiskCache(context, "deallist"));
        cachedrequest.setParser(new AreaDealListCallback(this, "data"));
        cachedrequest.setCheckExpiry(true);
        cachedrequest.setMaxAge(1800L, TimeUnit.SECONDS);
        cachedrequest.setForceNetwork(flag);
        // Eight args, the same as fetchListCached but with a string area segment inserted as the
        // second element, which shifts every later index up by one.
        cachedrequest.setUrl(String.format("https://api.groupbuy.example/group/v1/deal/list/city/%1$d/area/%2$s?cate=%3$s&mypos=%4$s&sort=%5$s&offset=%6$d&limit=%7$d&fields=%8$s&client=android", args));
        return cachedrequest;
    }

    @Override
    public final HttpGetRequest<List<Deal>> fetchListRefresh(Object args[], boolean flag)
    {
        CachedRequest<List<Deal>> cachedrequest = new SignedGetRequest<>();
        // The "dealdetail" cache name keeps these entries apart from the list requests, so
        // cancelAll does not clear them.
        cachedrequest.setCache(new DiskCache(context, "dealdetail"));
        cachedrequest.setCheckExpiry(true);
        cachedrequest.setForceNetwork(flag);
        cachedrequest.setMaxAge(1800L, TimeUnit.SECONDS);
        cachedrequest.setParser(new DealDetailCallback(this, "data"));
        // Two string args: the slug path segment and the fields value. This URL carries no client
        // parameter.
        cachedrequest.setUrl(String.format("https://api.groupbuy.example/group/v1/deal/list/slug/%1$s?fields=%2$s", args));
        return cachedrequest;
    }
}
