/*
 * Serves a reverse-geocoding lookup from the location cache when it can, and falls back to the
 * inherited network request otherwise. On a miss, the request's parser fills that cache, so a
 * second lookup for the same location skips the network.
 */
package unnamed;

import android.location.Location;

import com.sankuai.common.net.HttpGetRequest;

final class AddressLookupTask extends HttpGetRequest<String[]> {

    final NetworkAddressResolver resolver;
    final Location location;

    AddressLookupTask(NetworkAddressResolver resolver, Location location) {
        this.resolver = resolver;
        this.location = location;
    }

    /**
     * A null or zero-length cached array counts as a miss; only a non-empty array is returned as
     * it is.
     */
    @Override
    public final String[] call() throws Exception {
        LocationResultCache cache = LocationResultCache.getInstance();
        String[] addrs = cache.get(location);
        if (addrs == null || addrs.length == 0) {
            return super.call();
        } else {
            return addrs;
        }
    }
}
