/*
 * Inserts one row with replace, so an existing row with the same primary key is replaced. Returns
 * the row id narrowed to int; replace gives -1 on failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

final class InsertAction implements SqlAction {

	final BaseDao dao;
	final ContentValues values;

	InsertAction(BaseDao dao, ContentValues values) {
		this.dao = dao;
		this.values = values;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return (int) database.replace(EntityReflector.getTableName(dao.entityClass), null, values);
	}

}
