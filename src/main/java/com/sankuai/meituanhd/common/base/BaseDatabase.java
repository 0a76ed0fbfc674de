package com.sankuai.meituanhd.common.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A DAO over one SQLite database: open it, read or change rows, close it. */
public abstract class BaseDatabase {
	protected SQLiteDatabase database;

	/** Opens the database and assigns it to {@link #database}. */
	protected abstract void openDatabase(boolean writable);

	/** Reads the DAO's table with a selection, its arguments, the order column, a limit and ASC/DESC. */
	public abstract Cursor query(String selection, String[] selectionArgs, String sortBy, String limit, String sortOrder);

	public final void open(boolean writable) {
		openDatabase(writable);
	}

	public final void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	public int delete(String table, String where, String[] whereArgs) {
		return database.delete(table, where, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
}
