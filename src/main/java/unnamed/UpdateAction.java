/*
 * Updates the row whose primary-key column equals the entity's key field, and returns the affected
 * row count. It returns -1 when reflection fails.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.lang.reflect.Field;

final class UpdateAction implements SqlAction {

	final BaseDao dao;
	final Object entity;
	final ContentValues values;

	UpdateAction(BaseDao dao, Object entity, ContentValues values) {
		this.dao = dao;
		this.entity = entity;
		this.values = values;
	}

	private Serializable updateRow(SQLiteDatabase database) {
		int affectedRows = -1;
		Field pkField = EntityReflector.getPrimaryKeyField(dao.entityClass);
		try {
			// The key is bound as its String.valueOf text; for example, id 42 gives "id=?" with
			// {"42"}. If the entity class declares no primary-key field, pkField is null, and the
			// NullPointerException from get is not caught.
			Serializable id = (Serializable) pkField.get(entity);
			affectedRows = database.update(EntityReflector.getTableName(dao.entityClass), values, pkField.getName() + "=?", new String[] { String.valueOf(id) });
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return affectedRows;
	}

	@Override
	public final Object execute(SQLiteDatabase database) {
		return updateRow(database);
	}

}
