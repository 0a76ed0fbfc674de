/*
 * Wraps the event table in lock-guarded operations: each one calls acquire, performs one delete,
 * insert or query, and the write operations call release in a finally block. The single instance
 * is created lazily, and building it purges rows older than 30 days.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import roboguice.util.Ln;

/**
 * Provides high level access to the event database.
 */
final class EventStore extends AbstractDbAccess {
    static EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore(context);
        }
        return instance;
    }

    private static EventStore instance;
    private EventDbHelper helper;

    private EventStore(Context context) {
        helper = EventDbHelper.getInstance(context);
        deleteExpired();
    }

    @Override
    protected void openDatabase(boolean writable) {
        if (writable) {
            db = helper.getWritableDatabase();
        } else {
            db = helper.getReadableDatabase();
        }
    }

    /** 删除过期数据 **/
    private int deleteExpired() {
        try {
            acquire(true);
            // The cutoff is the current time in seconds minus 2,592,000 (30 days), so at
            // 1,700,000,000 it deletes rows whose time is below 1,697,408,000. A -1 from delete is
            // returned as is.
            return delete(
                "event",
                String.format("time < %d", Long.valueOf(System.currentTimeMillis() / 1000L).intValue() - 86400 * 30), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    //删除指定时间之前的数据
    public int deleteEventsBefore(long time) {
        try {
            acquire(true);
            // The time value goes straight into the SQL, so it must use the same unit as the
            // stored times, which deleteExpired treats as seconds.
            return delete("event", String.format("time < %d", time), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    public void insertEvent(ContentValues values) {
        try {
            acquire(true);
            insert("event", values);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.d(e);
        } finally {
            release();
        }
    }

    public Cursor queryEvents() {
        Cursor result;
        try {
            // The lock and the open database are kept on return so the cursor stays usable, and
            // the caller must call release once it is done with the cursor.
            acquire(false);
            result = query("event", null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
