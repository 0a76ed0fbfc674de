/*
 * Starts an asynchronous address lookup for a location. It builds the request URL, attaches an
 * AddressParser for the response and runs an AddressLookupTask, which answers from cache when it
 * can.
 */
package unnamed;

import android.location.Location;

import com.google.inject.Inject;

import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.ResultCallback;

public class NetworkAddressResolver implements AddressResolver {

    @Inject
    public NetworkAddressResolver() {
    }

    @Override
    public final void resolve(Location location, ResultCallback<String[]> callback) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Fixes from the "network" or "gps" providers use one endpoint path; any other provider,
        // including null, uses the other.
        String url = ("network".equals(location.getProvider()) || "gps".equals(location
                .getProvider())) ?
                "http://api.mobile.example/locate/1/addr/gps/" :
                "http://api.mobile.example/locate/1/addr/latlng/";
        // The value is truncated, not rounded: an accuracy of 25.7 m becomes 25.
        int accuracy = (int) location.getAccuracy();

        // For example, latitude 39.9 and longitude 116.4 append "39.9,116.4?accuracy=25".
        url = url + lat + "," + lng + "?accuracy=" + accuracy;
        AddressParser parser = new AddressParser(this, location);
        HttpGetRequest<String[]> task = new AddressLookupTask(this, location);
        task.setUrl(url).setCallback(callback).setParser(parser);
        task.execute();
    }
}
