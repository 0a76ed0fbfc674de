/*
 * Runs SqlActions against the helper's database one at a time, optionally inside a transaction,
 * and closes the helper after each one.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class SqlRunner {

	private final EntityHelper<?, ?> helper;

	public SqlRunner(EntityHelper<?, ?> helper) {
		super();
		this.helper = helper;
	}

	/**
	 * The transaction is committed only when the action returns normally. If an exception occurs,
	 * setTransactionSuccessful is skipped and endTransaction rolls back. Because the helper is
	 * closed in finally, the result must not depend on the database staying open.
	 */
	public final synchronized <T> T execute(SqlAction<T> action, boolean newTransaction, boolean useWritable) {
		SQLiteDatabase database = useWritable ? helper.getWritableDatabase() : helper.getReadableDatabase();
		database.setLockingEnabled(false);
		if (newTransaction) {
			database.beginTransaction();
		}
		try {
			T result = action.execute(database);
			if (newTransaction) {
				database.setTransactionSuccessful();
			}
			return result;
		} catch (SQLiteException e) {
			// The exception is rethrown unchanged. Other runtime exceptions also pass out after
			// the finally block.
			throw e;
		} finally {
			if (newTransaction) {
				database.endTransaction();
			}
			// the helper is closed after every action
			helper.close();
		}

	}

}
