/*
 * Empties the DAO's table with DELETE FROM and always returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

final class DeleteAllAction implements SqlAction {

	final BaseDao dao;

	DeleteAllAction(BaseDao dao) {
		this.dao = dao;
	}

	private Serializable deleteAllRows(SQLiteDatabase database) {
		Serializable id = null;
		String tableName = EntityReflector.getTableName(dao.entityClass);
		try {
			// Only IllegalArgumentException is caught here. An SQL error reaches SqlRunner, whose
			// endTransaction then runs without a successful mark, so the delete rolls back.
			database.execSQL("DELETE FROM " + tableName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return deleteAllRows(database);
	}

}
