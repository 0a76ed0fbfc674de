/*
 * Opens the network status database at schema version 2 through one lazily created, synchronized
 * singleton. It creates or rebuilds the netstatus table, which holds per-request url, ip, start,
 * response and finish times, network, a success integer and a length.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NetStatusDbHelper extends SQLiteOpenHelper {
    private static NetStatusDbHelper instance = null;
    private static final String createNetStatusTableSql;
    private boolean tableCreated = false;

    static {
        createNetStatusTableSql = String
            .format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s REAL, %s REAL, %s REAL, %s TEXT, %s INTEGER, %s REAL);",
                new Object[] {"netstatus", "id", "url", "ip", "start_time", "response_time", "finish_time", "network",
                        "success", "length"});
    }

    private NetStatusDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Only the context and name are used; any factory or version passed in is replaced by null
        // and 2.
        super(context, name, null, 2);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A freshly created table makes the next writable request close and reopen the helper
        // once, and clearing the flag stops later requests from doing so.
        if (this.tableCreated) {
            this.tableCreated = false;
            close();
        }
        return super.getWritableDatabase();
    }

    public static synchronized NetStatusDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetStatusDbHelper(context, "meituan_netstatus.db", null, 2);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createNetStatusTableSql);
        this.tableCreated = true;
    }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < newVersion) {
                // The upgrade discards every stored row before the table is rebuilt.
                db.execSQL("DROP TABLE IF EXISTS netstatus;");

				onCreate(db);
            }

    }
}
