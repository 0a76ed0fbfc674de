/*
 * Shares one helper for "area.db" and holds the def and link table names that AreaDao queries.
 * When it is built, it copies a prebuilt database into place through AreaDbCopier. It skips the
 * copy only when exists2() reports the file and CacheStore records an area db version above 0.
 * onCreate creates no tables; it only sets the flag that makes the next getWritableDatabase close
 * and reopen once. onUpgrade does nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import roboguice.util.Ln;

public final class AreaDbHelper extends SQLiteOpenHelper {

	static final String TABLE_DEF = "def";

	static final String TABLE_LINK = "link";

	private static final String CREATE_DEF_SQL = String.format(
			"CREATE TABLE IF NOT EXISTS %s ("
					+ "%s INTEGER PRIMARY KEY, %s TEXT NOT NULL, %s INTEGER NOT NULL, %s TEXT NOT NULL"
					+ ");", TABLE_DEF, "_id", "name", "level", "fullname");

	private static final String CREATE_LINK_SQL = String.format(
			"CREATE TABLE IF NOT EXISTS %s ("
					+ "%s INTEGER PRIMARY KEY, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL"
					+ ");", TABLE_LINK, "_id", "fromid", "toid", "level");

	private Context context = null;

	private static AreaDbHelper instance = null;

	private boolean needsReopen = false;

	public synchronized static AreaDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AreaDbHelper(context, "area.db", null, 1);
		}

		return instance;
	}

	private AreaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, 1);
		this.context = context;
		final AreaDbCopier copier = new AreaDbCopier(this.context);
		// The version is written only after install() returns. If the copy throws, the error is
		// logged and swallowed, and no version is recorded.
		if ((copier.exists2() && (CacheStore
				.getInstance(this.context).getAreaDbVersion() > 0))) {
			// area db already installed
		} else {
			try {
				Ln.d("begin copy area db:from==\u300b" + System.currentTimeMillis());
				copier.install();
				CacheStore.getInstance(this.context).setAreaDbVersion(1);
				Ln.d("end copy area db:to==>" + System.currentTimeMillis());
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		if (needsReopen) {
			needsReopen = false;
			close();
		}
		// After the possible one-time close, the superclass opens the database again.
		return super.getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		needsReopen = true;

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
