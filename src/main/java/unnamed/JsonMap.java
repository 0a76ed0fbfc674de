package unnamed;

import java.util.LinkedHashMap;

/** A JSON object; nested objects are JsonMap, arrays StringMapper, numbers Number. */
public class JsonMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static JsonMap parse(String text) {
		return JsonParser.parse(text);
	}

	public JsonMap getJsonMap(String key) {
		return (JsonMap) get(key);
	}

	public StringMapper getList(String key) {
		return (StringMapper) get(key);
	}

	/** A string as it is; a number, object or array as its JSON text. */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		return (int) getDouble(key);
	}

	public long getLong(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(value.toString());
	}

	public float getFloat(String key) {
		return (float) getDouble(key);
	}

	public double getDouble(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
	}

	public String toJsonString() {
		return JsonParser.toJson(this);
	}

	@Override
	public String toString() {
		return toJsonString();
	}
}
