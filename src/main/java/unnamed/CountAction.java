/*
 * Counts the rows of the DAO's table with SELECT COUNT(1), adding the caller's WHERE clause and
 * binding its arguments.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

final class CountAction implements SqlAction {

	final BaseDao dao;
	final String whereClause;
	final String[] whereArgs;

	CountAction(BaseDao dao, String whereClause, String[] whereArgs) {
		this.dao = dao;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
	}

	/**
	 * Any exception is printed and the method returns 0, so an empty table and a failed query give
	 * the same result.
	 */
	private Integer countRows(SQLiteDatabase database) {
		int count = 0;
		Cursor cursor = null;
		try {
			StringBuilder sql = new StringBuilder("SELECT COUNT(1) FROM ");
			sql.append(EntityReflector.getTableName(dao.entityClass));
			String sqlExpression = sql.toString();
			// A null or empty clause counts every row. For example, "status=?" with arguments
			// {"1"} becomes SELECT COUNT(1) FROM <table> WHERE status=?.
			if (!TextUtils.isEmpty(whereClause)) {
				sql = new StringBuilder(sqlExpression);
				sql.append(" WHERE ").append(whereClause);
				sqlExpression = sql.toString();
			}
			cursor = database.rawQuery(sqlExpression, whereArgs);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return countRows(database);
	}

}
