/*
 * Queries the geotag service for a city's areas as a cached, signed GET whose reply is parsed from
 * its data member.
 */
package unnamed;

import com.sankuai.common.net.CachedRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpAreaAccess implements AreaAccess {
    @Override
    public final com.sankuai.common.net.NetTask<List<AreaItem>> queryAreas(Object[] cityId) {
        CachedRequest<List<AreaItem>> request = new SignedGetRequest<List<AreaItem>>();
        // 2592000 seconds is 30 days.
        request.setMaxAge(2592000L, TimeUnit.SECONDS);
        // The Object[] is passed as format's own argument array, so %s takes its first element and
        // any further elements are ignored.
        request.setUrl(String.format("http://open.shop.example/geotag/query?city=%s&type=0,1",
                cityId));
        request.setParser(new AreaListHandler(this, "data"));
        return request;
    }
}
