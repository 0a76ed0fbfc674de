/*
 * Collects a method name and parameters, then serializes them as one JSON object holding "v",
 * "method" and a nested "params" object. putParam stores values as given, while putListParam first
 * converts a list of maps into a JSON array of objects. Both write into the same map, where a
 * repeated key replaces the earlier value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON请求内容构造器，以KEY-VALUE形式构造JSON数据，生成JSON字符串。
 */
public final class JsonRequestBuilder {

    private JSONObject json;

    /**
     * Always 1; nothing here changes it.
     */
    private int version;

    private String method;

    private HashMap<String, Object> params;

    public JsonRequestBuilder() {
        json = new JSONObject();
        version = 1;
        // Stays empty until setMethod is called, and is then serialized as "".
        method = "";
        params = new HashMap<String, Object>();
    }

    /**
     * Writes into the same JSONObject on every call, so repeated calls overwrite the three keys
     * and return the current state. Example: method "login" with param "id"=5 yields
     * {"v":1,"method":"login","params":{"id":5}}, though key order may vary.
     */
    public final String toJson() {
        try {
            json.put("v", version);
            json.put("method", method);
            JSONObject j = new JSONObject();
            Set<Entry<String, Object>> entrys = params.entrySet();
            Iterator<Entry<String, Object>> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                j.put(entry.getKey(), entry.getValue());
            }
            json.put("params", j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final void putParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Each map becomes one JSON object, in list order; an entry that JSONObject rejects is
     * skipped, but the rest of that map is kept.
     */
    public final void putListParam(String key, List<HashMap<String, Object>> value) {
        JSONArray ja = new JSONArray();
        for (HashMap<String, Object> map : value) {
            Set<Entry<String, Object>> entrys = map.entrySet();
            Iterator<Entry<String, Object>> iterator = entrys.iterator();
            JSONObject j = new JSONObject();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                String k = entry.getKey();
                Object v = entry.getValue();
                try {
                    j.put(k, v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ja.put(j);
        }
        params.put(key, ja);
    }
}
