/*
 * Turns a delimited key=value string into a JSONObject with string values.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 类{@code QueryParser}
 */
public final class QueryParser {

    public static JSONObject parse(final String query, final String split) {
        final JSONObject dest = new JSONObject();
        try {
            // split is used as a regular expression, e.g. a=1&b=x=y with & gives a as 1 and b as
            // x=y, since the value is everything after the first =.
            String[] props = query.split(split);
            for (int i = 0, len = props.length; i < len; i++) {
                String[] ss = props[i].split("=");
                dest.put(ss[0], props[i].substring(ss[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }
}
