/*
 * Runs SQLiteDatabase.query on the DAO's table with the given options. Each row is turned into a
 * new entity made by the no-argument constructor and filled by EntityReflector.fillFromCursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

final class QueryAction implements SqlAction {

	final BaseDao dao;
	final boolean distinct;
	final String[] columns;
	final String selection;
	final String[] selectionArgs;
	final String groupBy;
	final String having;
	final String orderBy;
	/**
	 * BaseDao always passes null here, and false for distinct, so its queries are unlimited and
	 * not distinct.
	 */
	final String limit;

	QueryAction(BaseDao dao, boolean distinct, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		this.dao = dao;
		this.distinct = distinct;
		this.columns = columns;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.groupBy = groupBy;
		this.having = having;
		this.orderBy = orderBy;
		this.limit = limit;
	}

	/**
	 * Any exception, such as bad SQL or a missing no-argument constructor, is printed. The rows
	 * collected up to that point are returned, so the list is never null but may be partial.
	 */
	private List<?> queryRows(SQLiteDatabase database) {
		List<Object> list = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			cursor = database.query(distinct, EntityReflector.getTableName(dao.entityClass), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			if (cursor.moveToFirst()) {
				do {
					// fillFromCursor returns null when reflection fails, so the list can contain
					// null entries.
					list.add(EntityReflector.fillFromCursor(cursor, dao.entityClass.newInstance()));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return queryRows(database);
	}

}
