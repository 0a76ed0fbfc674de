/*
 * Converts JSON text into loose trees of JsonMap, StringMapper, Boolean, Number and String, or
 * into typed beans and lists through one shared Gson instance. Text-taking methods turn null or
 * blank text into null; otherwise read parses the text and bind either builds a tree with wrap or
 * hands the element to Gson. Gson parse failures surface as an undeclared JSONException. Field
 * keys come from the @JsonField name, then @JsonKey, then the field name.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Binds JSON text to JsonMap/StringMapper trees and to beans (fields by name, @JsonField and
 * @JsonKey for other keys). Malformed text throws JSONException.
 */
public final class JsonParser {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setFieldNamingStrategy(new FieldNamingStrategy() {
		@Override
		public String translateName(Field f) {
			JsonField field = f.getAnnotation(JsonField.class);
			JsonKey key = f.getAnnotation(JsonKey.class);
			return field != null && field.name().length() > 0 ? field.name() : key != null ? key.value() : f.getName();
		}
	}).addSerializationExclusionStrategy(new Excluded(true)).addDeserializationExclusionStrategy(new Excluded(false)).create();

	/** Leaves out a field whose @JsonField, or that of its getter (setter), turns it off. */
	private static final class Excluded implements ExclusionStrategy {
		private final boolean out;

		Excluded(boolean out) {
			this.out = out;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Capitalises the first letter to form accessor names, so field price is checked
			// against getPrice when writing and setPrice when reading; an annotation on the field
			// itself wins over the accessor's.
			String name = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
			JsonField field = f.getAnnotation(JsonField.class);
			for (java.lang.reflect.Method m : f.getDeclaringClass().getDeclaredMethods()) {
				if (field == null && m.getName().equals((out ? "get" : "set") + name)) {
					field = m.getAnnotation(JsonField.class);
				}
			}
			// A field is skipped only when an annotation is found and its flag for this direction
			// is false; without an annotation the field is kept.
			return field != null && !(out ? field.serialize() : field.deserialize());
		}

		@Override
		public boolean shouldSkipClass(Class<?> c) {
			return false;
		}
	}

	private JsonParser() {
	}

	private static JsonElement read(String text) {
		try {
			return com.google.gson.JsonParser.parseString(text);
		} catch (JsonParseException e) {
			throw JsonParser.<RuntimeException>sneaky(new JSONException(String.valueOf(e.getMessage())));
		}
	}

	/**
	 * The cast to the type parameter is erased, so read and bind can throw the checked
	 * JSONException without a throws clause.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Exception> E sneaky(Exception e) throws E {
		throw (E) e;
	}

	private static Object wrap(JsonElement e) {
		if (e.isJsonObject()) {
			JsonMap map = new JsonMap();
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), wrap(entry.getValue()));
			}
			return map;
		}
		if (e.isJsonArray()) {
			StringMapper list = new StringMapper();
			for (JsonElement item : e.getAsJsonArray()) {
				list.add(wrap(item));
			}
			return list;
		}
		// A JSON null becomes a null entry, so a JsonMap still holds the key, mapped to null.
		if (e.isJsonNull()) {
			return null;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
	}

	@SuppressWarnings("unchecked")
	private static <T> T bind(JsonElement e, Type type) {
		try {
			// a tree type keeps nested objects and arrays as JsonMap and StringMapper
			return type == JsonMap.class || type == StringMapper.class ? (T) wrap(e) : GSON.fromJson(e, type);
		} catch (JsonParseException ex) {
			throw JsonParser.<RuntimeException>sneaky(new JSONException(String.valueOf(ex.getMessage())));
		}
	}

	/** A JsonMap, a StringMapper or a plain value; null for empty text. */
	@SuppressWarnings("unchecked")
	public static <T> T parse(String text) {
		// Whitespace-only text counts as empty and returns null instead of throwing.
		return text == null || text.trim().length() == 0 ? null : (T) wrap(read(text));
	}

	public static StringMapper parseArray(String text) {
		return parse(text);
	}

	public static <T> List<T> parse(String text, Class<T> itemClass) {
		return parseList(text, itemClass);
	}

	public static <T> List<T> parseList(String text, Class<T> itemClass) {
		return text == null || text.trim().length() == 0 ? null
				: JsonParser.<List<T>>bind(read(text), TypeToken.getParameterized(List.class, itemClass).getType());
	}

	public static <T> T parse(String text, BaseBean<T> bean) {
		return text == null || text.trim().length() == 0 ? null : JsonParser.<T>bind(read(text), bean.type);
	}

	/** Binds a value taken out of a JsonMap or StringMapper tree. */
	public static <T> T parseList(Object node, BaseBean<T> bean) {
		// The tree is turned back into a Gson element, so a JsonMap taken from an already parsed
		// reply can be bound to a bean type without reparsing text.
		return node == null ? null : JsonParser.<T>bind(GSON.toJsonTree(node), bean.type);
	}

	public static <T> T fromJson(String text, Class<T> beanClass) {
		return text == null || text.trim().length() == 0 ? null : JsonParser.<T>bind(read(text), beanClass);
	}

	public static String toJson(Object value) {
		return GSON.toJson(value);
	}
}
