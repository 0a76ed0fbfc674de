/*
 * One database operation that SqlRunner runs on an open database and whose result it returns.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface SqlAction<T> {
	public T execute(SQLiteDatabase database);
}
