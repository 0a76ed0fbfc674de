/*
 * Updates each entity in the list by its primary key inside SqlRunner's transaction, building
 * fresh ContentValues for each entity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

final class UpdateAllAction implements SqlAction {

	final BaseDao dao;
	final List<?> entities;

	UpdateAllAction(BaseDao dao, List<?> entities) {
		this.dao = dao;
		this.entities = entities;
	}

	private Serializable updateRows(SQLiteDatabase database) {
		// Only the last update's count is returned, and an empty list returns -1.
		int affectedRows = -1;
		Field pkField = EntityReflector.getPrimaryKeyField(dao.entityClass);
		try {
			// A reflection error ends the loop early but is caught here, so SqlRunner still
			// commits the rows already updated. A null list throws from the loop and the whole
			// transaction rolls back.
			for (Object entity : entities) {
				ContentValues values = EntityReflector.toContentValues(entity);
				Serializable id = (Serializable) pkField.get(entity);
				affectedRows = database.update(EntityReflector.getTableName(dao.entityClass), values, pkField.getName() + "=?", new String[] { String.valueOf(id) });
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return affectedRows;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return updateRows(database);
	}

}
