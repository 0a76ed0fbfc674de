/*
 * Reads the whole stream and parses it as one JSON object; a JSONException or read error escapes
 * as the original exception without being declared.
 */
package unnamed;

import java.io.InputStream;

import org.json.JSONObject;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

public final class JsonObjectParser implements StreamParser {

    @Override
    public final Object parse(InputStream in) {
        try {
            return new JSONObject(Strings.toString(in));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
