/*
 * Turns the location service's JSON response into a Location for GearsLocationProvider. It records
 * any new access token on the controller, builds a Location from data.coords and rejects it when
 * accuracy exceeds 20000. It then tries to read the address parts and cache them in
 * LocationResultCache. Address problems are ignored, so the coordinates still come back.
 */
package unnamed;

import android.location.Location;
import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONObject;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

final class LocationResponseParser implements StreamParser {
    final GearsLocationProvider controller;

    LocationResponseParser(GearsLocationProvider controller) {
        this.controller = controller;
    }

    private Location parseLocation(InputStream responseBodyAsStream) {
        try {
            JSONObject response = new JSONObject(Strings.toString(responseBodyAsStream));
            // optString with the current token as fallback keeps the old token when the response
            // carries none.
            this.controller.accessToken = response.optString("access_token", this.controller.accessToken);
            // getJSONObject throws on a missing data or coords key, so that case fails through the
            // outer catch.
            JSONObject coords = response.getJSONObject("data").getJSONObject("coords");
            if (coords == null) {
                throw new LocateException("获取位置失败");
            }
            Location location = new Location("Gears");
            location.setLatitude(coords.optDouble("lat"));
            location.setLongitude(coords.getDouble("lng"));
            location.setAltitude(coords.optDouble("altitude"));
            // Accuracy is truncated to whole metres before it is stored, so 35.9 becomes 35.
            location.setAccuracy(Double.valueOf(coords.optDouble("accuracy")).intValue());
            location.setTime(System.currentTimeMillis());
            // A fix whose accuracy is above 20000 metres fails the parse instead of being
            // returned.
            if (location.getAccuracy() > 20000.0f) {
                throw new LocateException("获取位置失败");
            }
            // Errors in the address block, such as missing keys, are swallowed, and the location
            // is returned without a cached address.
            try {
                JSONObject address = response.getJSONObject("data").getJSONObject("address");
                String[] parts = new String[3];
                if (TextUtils.isEmpty(address.getString("city"))) {
                    parts[0] = address.getString("province");
                } else {
                    parts[0] = address.getString("city");
                }
                // strip the trailing "市" suffix from the city name
                int lastIndexOf = parts[0].lastIndexOf("市");
                if (lastIndexOf > 0 && lastIndexOf < parts[0].length()) {
                    parts[0] = parts[0].substring(0, lastIndexOf);
                }
                parts[1] = address.getString("district");
                parts[2] = address.getString("detail");
                LocationResultCache.getInstance();
                LocationResultCache.put(location, parts);
            } catch (Exception e) {
            }
            return location;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves parse unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object parse(InputStream inputStream) {
        return parseLocation(inputStream);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
