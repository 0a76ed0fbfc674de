/*
 * Turns a JSON address response into a three-element array of city, district and remaining detail.
 * It stores that array in the shared location cache under the requested location, so later lookups
 * can be answered without a request. Parse failures, including a missing "data", "city",
 * "province", "district" or "detail" key, propagate out of parse as the original exception.
 */
package unnamed;

import android.location.Location;
import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONObject;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

final class AddressParser implements StreamParser<String[]> {

    final NetworkAddressResolver resolver;
    final Location location;

    AddressParser(NetworkAddressResolver resolver, Location location) {
        this.resolver = resolver;
        this.location = location;
    }

    @Override
    public final String[] parse(InputStream in) {
        try {
            JSONObject data;
            data = new JSONObject(Strings.toString(in)).getJSONObject("data");

            // The rest of the code relies on a fixed order: index 0 is the city, 1 the district
            // and 2 the detail.
            String[] addrs = new String[3];
            String str;

            // 城市
            if (TextUtils.isEmpty(data.getString("city"))) {
                str = data.getString("province");
            } else {
                str = data.getString("city");
            }
            // 去掉结尾的“市”字
            int last = str.lastIndexOf("市");
            // Requiring last > 0 leaves a name that starts with the character untouched. The cut
            // is at the last occurrence, so "北京市" becomes "北京" and any text after that character
            // is dropped too.
            if (last > 0 && last < str.length()) {
                str = str.substring(0, last);
            }
            addrs[0] = str;

            // 行政区
            addrs[1] = data.getString("district");

            // 剩余地址
            addrs[2] = data.getString("detail");

            // 将本次定位的地址信息保存到缓存里
            LocationResultCache cache = LocationResultCache.getInstance();
            cache.put(location, addrs);
            return addrs;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it; the cast to T is
     * erased, so the caller sees the original exception object. The RuntimeException return type
     * only lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
