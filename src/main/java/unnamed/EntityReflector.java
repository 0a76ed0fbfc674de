/*
 * Maps entities to and from SQLite rows by reflection. Column names are the field names, and only
 * non-static int, long, double, float, boolean and String fields (primitive or boxed) are mapped,
 * from the class and its superclasses. getTableName and getPrimaryKeyField read the Table and
 * Column annotations. Both mappers log reflection errors and return null instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import roboguice.util.Ln;

public final class EntityReflector {

	public static <T> ContentValues toContentValues(T entity) {
		ContentValues values = new ContentValues();
		Class<?> entityClass = entity.getClass();
		try {
			do {
				for (Field field : entityClass.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					// This allows private fields to be read.
					field.setAccessible(true);
					Class<?> fieldType = field.getType();
					// Each check is a separate if, but the types do not overlap, so each field is
					// put at most once.
					if (fieldType.equals(int.class) || fieldType.equals(Integer.class)) {
						values.put(field.getName(), (Integer) field.get(entity));
					}
					if (fieldType.equals(long.class) || fieldType.equals(Long.class)) {
						values.put(field.getName(), (Long) field.get(entity));
					}
					if (fieldType.equals(double.class) || fieldType.equals(Double.class)) {
						values.put(field.getName(), (Double) field.get(entity));
					}
					if (fieldType.equals(float.class) || fieldType.equals(Float.class)) {
						values.put(field.getName(), (Float) field.get(entity));
					}
					if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class)) {
						values.put(field.getName(), (Boolean) field.get(entity));
					}
					if (fieldType.equals(String.class)) {
						values.put(field.getName(), (String) field.get(entity));
					}
				}
				// The subclass is read first. If a superclass declares a field with the same name,
				// its value overwrites the subclass's value in the map.
				entityClass = entityClass.getSuperclass();
			} while (entityClass != null && !entityClass.equals(Object.class));
			return values;
		} catch (IllegalAccessException e) {
			Ln.d(e);
		} catch (IllegalArgumentException e) {
			Ln.d(e);
		} catch (SecurityException e) {
			Ln.d(e);
		}
		return null;
	}

	/**
	 * Fills the entity from the cursor's current row only, so the caller must position the cursor
	 * first, as QueryAction does.
	 */
	public static <T> T fillFromCursor(Cursor cursor, T entity) {
		try {
			Class<?> entityClass = entity.getClass();
			do {
				for (Field field : entityClass.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					Class<?> fieldType = field.getType();
					if (fieldType.equals(int.class) || fieldType.equals(Integer.class)) {
						// getColumnIndex returns -1 when the query did not select this field's
						// column. A projection that leaves out any mapped field therefore cannot
						// fill the entity.
						field.set(entity, cursor.getInt(cursor.getColumnIndex(field.getName())));
					} else if (fieldType.equals(long.class) || fieldType.equals(Long.class)) {
						field.set(entity, cursor.getLong(cursor.getColumnIndex(field.getName())));
					} else if (fieldType.equals(double.class) || fieldType.equals(Double.class)) {
						field.set(entity, cursor.getDouble(cursor.getColumnIndex(field.getName())));
					} else if (fieldType.equals(float.class) || fieldType.equals(Float.class)) {
						field.set(entity, cursor.getFloat(cursor.getColumnIndex(field.getName())));
					} else if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class)) {
						field.set(entity, cursor.getInt(cursor.getColumnIndex(field.getName())) > 0);
					} else if (fieldType.equals(String.class)) {
						field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
					}
				}
				entityClass = entityClass.getSuperclass();
			} while (entityClass != null && !entityClass.equals(Object.class));
			return entity;
		} catch (IllegalAccessException e) {
			Ln.d(e);
		} catch (IllegalArgumentException e) {
			Ln.d(e);
		} catch (SecurityException e) {
			Ln.d(e);
		}
		return null;
	}

	public static <T> String getTableName(Class<T> entityClass) {
		Table table = entityClass.getAnnotation(Table.class);
		// Falls back to the fully qualified class name, for example "a.b.Item".
		return table == null || TextUtils.isEmpty(table.tableName()) ? entityClass.getName() : table.tableName();
	}

	/**
	 * Looks only at fields declared on the class itself, not on superclasses, and returns the
	 * first primary-key field or null. setAccessible lets UpdateAction read a private key.
	 */
	public static <T> Field getPrimaryKeyField(Class<T> entityClass) {
		for (Field field : entityClass.getDeclaredFields()) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(Column.class) && field.getAnnotation(Column.class).primaryKey()) {
				return field;
			}
		}
		return null;
	}

}
