/*
 * Gives lock-guarded access to the netstatus table. Deletes and inserts take the lock, open a
 * writable database and release in finally, while raw queries open a readable database and return
 * with the lock still held. Building the store purges nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class NetStatusStore extends AbstractDbAccess {
    private static NetStatusStore instance;
    private NetStatusDbHelper helper;

    static NetStatusStore getInstance(Context context) {
        if (instance == null) {
            instance = new NetStatusStore(context);
        }
        return instance;
    }

    private NetStatusStore(Context context) {
        this.helper = NetStatusDbHelper.getInstance(context);
    }

    @Override
    protected void openDatabase(boolean writable) {
        if (writable) {
            this.db = this.helper.getWritableDatabase();
        } else {
            this.db = this.helper.getReadableDatabase();
        }
    }

    public int deleteBefore(long time) {
        try {
            acquire(true);
            // The time is formatted as a whole number and compared with the REAL finish_time
            // column, so it must use the same unit the rows were stored with.
            return delete("netstatus", String.format("finish_time < %d", new Object[] { Long.valueOf(time) }), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    public void insertRecord(ContentValues values) {
        try {
        	acquire(true);
            insert("netstatus", values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	release();
        }
    }

    public Cursor queryRecords(String sql) {
        Cursor cursor = null;
        try {
            acquire(false);
            // The SQL runs with no bind arguments. The caller must call release once finished with
            // the cursor, or other threads block on the lock.
            cursor = rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
