package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantLock;

import roboguice.util.Ln;

/**
 * Provides low level access to a database.
 */
public abstract class AbstractDbAccess {
	/**
	 * The database.
	 */
    protected SQLiteDatabase db = null;

	/**
	 * Lock preventing more than one thread from accessing the database at a
	 * time.
	 */
	private ReentrantLock dbLock = new ReentrantLock(true);


    protected AbstractDbAccess() {
    }

	/**
	 * Opens the database and assigns it to {@link #db}.
	 * 
	 * @param writable
	 *            Whether a writable database is needed.
	 */
	protected abstract void openDatabase(boolean writable);

    /**
     * Returns the number of deleted rows, or -1 if the delete throws. The caller must already hold
     * the lock from acquire().
     */
    public final int delete(String table, String where, String[] whereArgs) {
        int result;
        try {
            result = this.db.delete(table, where, whereArgs);
        } catch (Exception e) {
            result = -1;
            Ln.e(e);
        }
        return result;
    }

	/**
	 * Releases the db lock and closes the database
	 */
    public final void release() {
        // Must pair with each acquire(). The unlock sits in finally so the lock is freed even when
        // closing fails.
        try {
            if (this.db != null && this.db.isOpen()) {
                this.db.close();
            }
            Ln.d("DbLock unlock. " + this.dbLock.toString());
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            try {
                if (this.dbLock.isLocked()) {
                    this.dbLock.unlock();
                }
            } catch (Exception e2) {
                Ln.e(e2);
            }
        }
    }

	/**
	 * Acquire the db lock and open db connection
	 */
    public final void acquire(boolean writable) {
        // The lock is fair, so waiting threads get it in arrival order. If opening fails, the lock
        // is released here, and db keeps its previous value.
        this.dbLock.lock();
        Ln.d("DbLock lock." + this.dbLock.toString());
        try {
            openDatabase(writable);
        } catch (Exception e) {
            Ln.e(e);
            try {
                this.dbLock.unlock();
            } catch (Exception e2) {
                Ln.e(e2);
            }
        } 
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase rejects the row.
     */
    public final long insert(String table, ContentValues values) {
        return this.db.insert(table, null, values);
    }

    /**
     * Runs the caller's SQL string as given, with no bind arguments.
     */
    public final Cursor rawQuery(String query) {
        return this.db.rawQuery(query, new String[0]);
    }

    public final Cursor query(String table, String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        return this.db.query(table, columns, where, whereArgs, groupBy, having, orderBy);
    }
}
