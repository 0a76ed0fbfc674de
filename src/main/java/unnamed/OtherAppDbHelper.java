/*
 * Opens the otherapps SQLite database through one shared helper. onCreate builds the table and
 * sets pendingReopen, so the next getWritableDatabase closes the helper first and the database is
 * opened again. onUpgrade drops and recreates the table, which discards the stored apps.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class OtherAppDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static OtherAppDbHelper instance = null;
    // 表刚创建时，下一次获取可写数据库前先关闭
    private boolean pendingReopen = false;

    /**
     * An autoincrement integer id, eight text columns, then integer created and updated times; IF
     * NOT EXISTS lets it run against an existing table.
     */
    public static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (" + "%s INTEGER PRIMARY KEY AUTOINCREMENT, " + "%s TEXT,  " + "%s TEXT, " + "%s TEXT, " + "%s TEXT, "
            + "%s TEXT,  " + "%s TEXT, " + "%s TEXT, " + "%s TEXT, " + "%s INTEGER, " + "%s INTEGER" + ");", "otherapps", "id", "name", "icon", "shortWords", "detailInfo", "appurl", "size",
            "version", "packageName", "created", "updated");

    private OtherAppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return the
     * same helper whatever context they pass.
     */
    public synchronized static OtherAppDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OtherAppDbHelper(context, "example_otherapps.db", null, DB_VERSION);
        }
        return instance;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Synchronized, so checking and clearing the flag cannot interleave with another caller
        // opening the database.
        if (pendingReopen) {
            pendingReopen = false;
            this.close();
        }

        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
        pendingReopen = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This guard keeps an equal version from dropping the table.
        if (oldVersion < newVersion) {
            Log.i("MtOtherAppsDbHelper", "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS otherapps;");
            onCreate(db);
        }
    }
}
