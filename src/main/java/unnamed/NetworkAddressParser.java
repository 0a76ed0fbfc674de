/*
 * Parses a reverse-geocoding response for a fix from the network provider. The city, or the
 * province when the city is empty, has a trailing suffix trimmed and is stored with district and
 * detail in LocationResultCache under the Location given at construction. The server's coordinates
 * overwrite that Location's own, and the same object is returned as the parse result.
 */
package unnamed;

import android.location.Location;
import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONObject;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

final class NetworkAddressParser implements StreamParser {
    final NetworkLocationProvider owner;
    final Location location;

    NetworkAddressParser(NetworkLocationProvider owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    private Object parseAddress(InputStream responseBodyAsStream) {
        try {
            JSONObject data = new JSONObject(Strings.toString(responseBodyAsStream)).getJSONObject("data");
            String[] parts = new String[3];
            // getString throws on a missing key, so any absent address field fails the whole
            // parse.
            parts[0] = TextUtils.isEmpty(data.getString("city")) ? data.getString("province") : data.getString("city");
            // strip the trailing "市" suffix from the city name
            int lastIndexOf = parts[0].lastIndexOf("市");
            // The suffix is cut only when found after the first character, and everything from its
            // last occurrence onward is dropped.
            if (lastIndexOf > 0 && lastIndexOf < parts[0].length()) {
                parts[0] = parts[0].substring(0, lastIndexOf);
            }

            parts[1] = data.getString("district");
            parts[2] = data.getString("detail");
            // The constructor's Location is changed in place, so the object handed to the callback
            // is the same one the provider reported.
            Location location = this.location;
            location.setLatitude(data.optDouble("lat"));
            location.setLongitude(data.optDouble("lng"));
            LocationResultCache.getInstance();
            LocationResultCache.put(location, parts);
            return location;
        } catch (Throwable thrown) {
            // Failures, including a checked JSONException, pass out of parse without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object parse(InputStream responseBodyAsStream) {
        return parseAddress(responseBodyAsStream);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
