/*
 * Contract for building GET requests that return Deal lists from an argument array, with
 * cache-related flags, plus a cancelAll operation.
 */
package unnamed;

import java.util.List;

import com.sankuai.common.net.HttpGetRequest;

public interface ListRequestApi {
    HttpGetRequest<List<Deal>> fetchList(Object[] params);

    HttpGetRequest<List<Deal>> fetchListCached(Object[] params, boolean useCache);

    void cancelAll();

    HttpGetRequest<List<Deal>> fetchListWithCache(Object[] params, boolean useCache);

    HttpGetRequest<List<Deal>> fetchListRefresh(Object[] params, boolean forceRefresh);

}
