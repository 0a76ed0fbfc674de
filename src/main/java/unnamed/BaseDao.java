/*
 * Generic data access for one entity type. Each public method wraps its arguments in a SqlAction
 * and hands it to the SqlRunner. Reads use the readable database with no transaction. Writes run
 * in a new transaction on the writable database.
 */
package unnamed;

import android.content.ContentValues;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class BaseDao<T, PK extends Serializable> {

	protected SqlRunner runner;

	protected Class<T> entityClass;

	@SuppressWarnings("unchecked")
	protected BaseDao(SqlRunner runner) {
		super();
		// The entity class comes from the type argument that a direct subclass passes to BaseDao,
		// for example `ItemDao extends BaseDao<Item, Long>`. If a subclass extends BaseDao raw,
		// getGenericSuperclass returns a plain Class and this cast throws ClassCastException.
		entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.runner = runner;
	}

	public final int count(String whereClause, String[] whereArgs) {
		// CountAction catches its own errors and returns 0 in that case.
		return (Integer) runner.execute(new CountAction(this, whereClause, whereArgs), false, false);
	}

	public final List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return (List<T>) runner.execute(new QueryAction(this, false, columns, selection, selectionArgs, groupBy, having, orderBy, null), false, false);
	}

	public final List<T> queryWhere(String whereClause, String[] whereArgs) {
		return query(null, whereClause, whereArgs, null, null, null);
	}

	public final void insertAll(List<T> entities) {
		if (entities == null) {
			return;
		}
		// The whole list is written in one transaction. If replace throws, every row in the list
		// is rolled back.
		runner.execute(new InsertAllAction(this, entities), true, true);
	}

	public final void updateAll(List<T> entities) {
		runner.execute(new UpdateAllAction(this, entities), true, true);
	}

	public final void deleteAll() {
		runner.execute(new DeleteAllAction(this), true, true);
	}

	public final PK insert(T entity) {
		ContentValues values = EntityReflector.toContentValues(entity);
		// The returned value is the row id from replace, which InsertAction narrows to an Integer.
		return (PK) runner.execute(new InsertAction(this, values), true, true);
	}

	public final PK update(T entity) {
		ContentValues values = EntityReflector.toContentValues(entity);
		// Returns the affected row count, or -1 when reading the key field fails.
		return (PK) runner.execute(new UpdateAction(this, entity, values), true, true);
	}

}
