package unnamed;

import java.util.ArrayList;

/** A JSON array; objects in it are JsonMap, arrays StringMapper. */
public class StringMapper extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	public static StringMapper parse(String text) {
		return JsonParser.parseArray(text);
	}

	public JsonMap getJsonMap(int index) {
		return (JsonMap) get(index);
	}

	@Override
	public String toString() {
		return JsonParser.toJson(this);
	}
}
