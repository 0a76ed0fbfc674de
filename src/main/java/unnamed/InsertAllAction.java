/*
 * Replaces each entity into the DAO's table inside SqlRunner's transaction. Each row id is ignored
 * and the action returns null, so a row that fails with -1 goes unreported.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class InsertAllAction implements SqlAction {

	final BaseDao dao;
	final List<?> items;

	InsertAllAction(BaseDao dao, List<?> items) {
		this.dao = dao;
		this.items = items;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		for (Object item : items) {
			ContentValues values = EntityReflector.toContentValues(item);
			database.replace(EntityReflector.getTableName(dao.entityClass), null, values);
		}
		return null;
	}

}
