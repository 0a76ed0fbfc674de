/*
 * Assembles the JSON body of a mobile RPC call from a method name, a version fixed at 1 and a map
 * of named parameters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class RpcParams {
    private JSONObject params = new JSONObject();
    private int version = 1;
    private String method = "";
    private HashMap<String, Object> paramMap = new HashMap();

    /**
     * Produces {"v":1,"method":…,"params":{…}}, for example the method signupverify with a params
     * object holding mobile; a JSONException is printed and whatever was built so far is returned.
     */
    public final String buildJson() {
        try {
            // The same params object is reused, so a second call overwrites these keys with the
            // current values.
            this.params.put("v", this.version);
            this.params.put("method", this.method);
            JSONObject inner = new JSONObject();
            Set<Entry<String, Object>> entrys = this.paramMap.entrySet();
            for (Entry<String, Object> entry : entrys) {
                inner.put((String) entry.getKey(), entry.getValue());
            }
            this.params.put("params", inner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.params.toString();
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final void putParam(String key, Object value) {
        this.paramMap.put(key, value);
    }
}
