/*
 * Opens an SQLite database that holds one table for an entity class, and builds that table's
 * schema by reflection. Names and version come from the Table annotation. onCreate emits CREATE
 * TABLE from the non-static fields of the class and its superclasses. onUpgrade drops the table
 * and recreates it, so an upgrade discards all stored rows. SqlRunner gets its database through
 * this helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EntityHelper<T, PK> extends SQLiteOpenHelper {

	private Class<T> entityClass;

	public EntityHelper(Context context, Class<T> entityClass) {
		// The file name is databaseName, or the class name plus ".db" when the annotation is
		// absent or the name is empty. For example, a class a.b.Item with no @Table uses
		// "a.b.Item.db" at version 1.
		super(context, entityClass.getAnnotation(Table.class) == null || TextUtils.isEmpty(entityClass.getAnnotation(Table.class).databaseName()) ? entityClass.getName() + ".db"
				: entityClass.getAnnotation(Table.class).databaseName(), null, entityClass.getAnnotation(Table.class) == null ? 1 : entityClass.getAnnotation(Table.class)
				.version());
		this.entityClass = entityClass;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		StringBuilder ddl = new StringBuilder();
		ddl.append("CREATE TABLE IF NOT EXISTS ").append(EntityReflector.getTableName(entityClass)).append(" (");
		// Fields declared on this class and its superclasses become columns, matching the fields
		// EntityReflector reads and writes.
		for (Field field : getAllFields(entityClass)) {
			// Static fields are skipped here, just as EntityReflector skips them.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			StringBuilder column = new StringBuilder();
			column.append(field.getName());
			Class<?> fieldType = field.getType();
			// The type checks below cover disjoint types, so at most one type name is appended. A
			// field of any other type, such as short or Date, gets a column with no declared type,
			// and EntityReflector neither writes nor reads it.
			if (fieldType.equals(int.class) || fieldType.equals(Integer.class) || fieldType.equals(long.class) || fieldType.equals(Long.class)) {
				column.append(" INTEGER");
			}
			if (fieldType.equals(double.class) || fieldType.equals(Double.class) || fieldType.equals(float.class) || fieldType.equals(Float.class)) {
				column.append(" REAL");
			}
			if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class)) {
				// fillFromCursor reads this column back as an int and treats any value greater
				// than 0 as true.
				column.append(" BOOLEAN");
			}
			if (fieldType.equals(String.class)) {
				column.append(" TEXT");
			}
			if (field.getAnnotation(Column.class) != null) {
				if (field.getAnnotation(Column.class).primaryKey()) {
					column.append(" PRIMARY KEY");
				}
				if (!field.getAnnotation(Column.class).nullable()) {
					column.append(" NOT NULL");
				}
				// The default is pasted into the SQL as written, so a text default must carry its
				// own quotes, for example "'none'".
				if (!TextUtils.isEmpty(field.getAnnotation(Column.class).defaultValue())) {
					column.append(" DEFAULT ").append(field.getAnnotation(Column.class).defaultValue());
				}
			}
			String columnDef = column.toString();
			if (!TextUtils.isEmpty(columnDef)) {
				ddl.append("\n    ").append(columnDef).append(",");
			}
		}
		// drop the trailing comma
		ddl = new StringBuilder(ddl.substring(0, ddl.length() - 1));
		// Cutting the last character assumes it is a column's comma, so the entity needs at least
		// one non-static field. For example, fields id (primary key) and name give CREATE TABLE IF
		// NOT EXISTS t (\n    id INTEGER PRIMARY KEY,\n    name TEXT);
		ddl.append(");");
		database.execSQL(ddl.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// There is no data migration: the rows are lost when the table is dropped.
		if (oldVersion < newVersion) {
			StringBuilder ddl = new StringBuilder();
			ddl.append("DROP TABLE IF EXISTS ").append(EntityReflector.getTableName(entityClass)).append(";");
			database.execSQL(ddl.toString());
			onCreate(database);
		}
	}

	/**
	 * Walks from the class up to, but not including, Object, listing subclass fields first. Each
	 * field becomes a column, so field names must be unique across the whole hierarchy.
	 */
	private static List<Field> getAllFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
			fields.addAll(Arrays.asList(current.getDeclaredFields()));
		}
		return fields;
	}

}
