/*
 * Opens the event database at schema version 2 through one lazily created, synchronized singleton,
 * and creates or rebuilds its single event table with columns id, name, time, uid and vals.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class EventDbHelper extends SQLiteOpenHelper {
    private static final String createEventTableSql;
    private static EventDbHelper instance = null;
    private boolean tableCreated = false;

    static {
        createEventTableSql = String.format(
            "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s INTEGER, %s TEXT, %s TEXT);", new Object[] {
                "event", "id", "name", "time", "uid", "vals"
            });
    }

    private EventDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name argument is passed on, but the factory and version arguments are ignored, so
        // the version is always 2.
        super(context, name, null, 2);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Right after onCreate has built the table, the next writable request closes the helper
        // once before reopening it, and clearing the flag limits this to once per creation.
        if (this.tableCreated) {
            this.tableCreated = false;
            close();
        }
        return super.getWritableDatabase();
    }

    public static synchronized EventDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventDbHelper(context, "meituan_analytics.db", null, 2);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createEventTableSql);
        this.tableCreated = true;
    }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the event table with all its stored rows and rebuilds it empty.
            if (oldVersion < newVersion) {
                db.execSQL("DROP TABLE IF EXISTS event;");
				onCreate(db);
            }

    }
}
