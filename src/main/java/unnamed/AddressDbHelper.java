/*
 * Shares one SQLite helper for "address.db", a version-1 database that holds a single ADDRESS
 * table defined by CREATE_TABLE_SQL. getInstance creates the helper lazily under the class lock.
 * onCreate runs the create statement and sets a flag, so the next getWritableDatabase call closes
 * the connection once and opens a fresh one. onUpgrade drops the table and builds it again, so
 * stored rows are lost.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AddressDbHelper extends SQLiteOpenHelper {

	private static AddressDbHelper instance = null;

	private boolean needsReopen = false;

	public synchronized static AddressDbHelper getInstance(Context context) {

		if (null == instance) {
			instance = new AddressDbHelper(context, "address.db", null, 1);
		}

		return instance;

	}

	private AddressDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The superclass always gets a null cursor factory and version 1, whatever is passed in.
		super(context, name, null, 1);
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		// The flag is set only by onCreate, so this close-and-reopen happens at most once after
		// each create.
		if (needsReopen) {
			needsReopen = false;
			close();
		}
		return super.getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
		needsReopen = true;
	}

	// 这里是粗暴式的删除表重新建
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// If the version did not increase, the method returns and the table stays as it is.
		if (oldVersion >= newVersion) {
			return;
		}

		Log.i("AddressDbHelper", "Upgrading from version " + oldVersion
				+ " to " + newVersion + ", data will be lost!");

		db.execSQL("DROP TABLE IF EXISTS ADDRESS;");
		onCreate(db);
	}

	public static final String CREATE_TABLE_SQL = String
			.format("CREATE TABLE IF NOT EXISTS %s ("
					+ "%s INTEGER PRIMARY KEY,  %s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT,%s TEXT, %s INTEGER"
					+ ");", "ADDRESS", "ID", "NAME", "PHONE", "PROVINCE", "CITY",
					"DISTRICT", "ADDR", "POSTCODE", "DEF");

}
