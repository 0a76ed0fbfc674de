/*
 * Reads area records from the def and link tables of area.db. Top-level areas are the def rows
 * with level 1, and deeper areas are found by joining link rows of level 2 or 3 back to def. Each
 * public query calls open(false), runs one query on the inherited database field, and builds
 * AreaItem objects or a string from the _id and name columns. Its finally block then closes the
 * cursor and calls close(). openDatabase fills database from the shared AreaDbHelper, using the
 * readable database unless writing is asked for.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.meituanhd.common.base.BaseDatabase;
import com.sankuai.meituanhd.pay.bean.AreaItem;

import java.util.ArrayList;

public final class AreaDao extends BaseDatabase {

	private final AreaDbHelper areaDbHelper;

	private static AreaDao instance;

	private AreaDao(Context context) {
		areaDbHelper = AreaDbHelper.getInstance(context);
	}

	/**
	 * Only the context passed on the first call is used; later context arguments are ignored once
	 * the instance exists.
	 */
	public static AreaDao getInstance(Context context) {

		if (null == instance) {

			instance = new AreaDao(context);
		}

		return instance;

	}

	public final AreaItem getAreaItem(int id) {
		AreaItem item = null;
		Cursor cursor = null;
		try {
			open(false);
			// The int id is joined into the selection, giving for example "_id=5". If no row
			// matches, item stays null and null is returned.
			cursor = database.query(AreaDbHelper.TABLE_DEF, new String[] { "name" }, "_id"
					+ "=" + id, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				final String name = cursor.getString(cursor
						.getColumnIndex("name"));

				item = new AreaItem(id, name);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return item;
	}

	/**
	 * Joins the names of up to three ids with no separator, in the order the rows come back, and
	 * returns an empty string when none match. A repeated id matches its row once, so ids 7, 7, 9
	 * give at most two names.
	 */
	public final String getNamesByIds(int id1, int id2, int id3) {
		Cursor cursor = null;

		StringBuilder builder = new StringBuilder();

		try {
			open(false);

			final String sql = "SELECT " + "_id" + ", " + "name" + " FROM "
					+ AreaDbHelper.TABLE_DEF + " WHERE " + "_id" + " in(?,?,?)";

			String id1str = String.valueOf(id1);
			String id2str = String.valueOf(id2);
			String id3str = String.valueOf(id3);
			cursor = database.rawQuery(sql, new String[] { id1str, id2str, id3str });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					final String name = cursor.getString(cursor
							.getColumnIndex("name"));
					builder.append(name);

				} while (cursor.moveToNext());
			}
		} finally {
			close();
			if (cursor != null) {
				cursor.close();
			}
		}

		return builder.toString();
	}

	public final ArrayList<AreaItem> getLevel1Areas() {
		Cursor cursor = null;
		ArrayList<AreaItem> result = new ArrayList<AreaItem>();
		try {
			open(false);

			// Picks every def row whose level is 1, reading only _id and name from each.
			final String sql = "SELECT * FROM " + AreaDbHelper.TABLE_DEF
					+ " WHERE level = 1";

			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					final int id = cursor.getInt(cursor.getColumnIndex("_id"));
					final String name = cursor.getString(cursor
							.getColumnIndex("name"));

					result.add(new AreaItem(id, name));

				} while (cursor.moveToNext());
			}
		} finally {
			close();

			if (cursor != null) {
				cursor.close();
			}

		}

		return result;
	}

	public final ArrayList<AreaItem> getChildAreas(int id) {

		ArrayList<AreaItem> result = new ArrayList<AreaItem>();
		Cursor cursor = null;
		try {
			open(false);

			// For getChildAreas(10), the query finds the link rows with fromid 10 and level 2 and
			// returns the def row whose _id equals each toid.
			final String sql = "SELECT d._id,d.name" + " FROM "
					+ AreaDbHelper.TABLE_DEF + " d," + AreaDbHelper.TABLE_LINK
					+ " l  WHERE l.fromid=? AND l.level=2 AND l.toid=d._id";

			cursor = database.rawQuery(sql, new String[] { String.valueOf(id) });

			if (cursor != null && cursor.moveToFirst()) {
				do {
					final int areaid = cursor.getInt(cursor
							.getColumnIndex("_id"));
					final String name = cursor.getString(cursor
							.getColumnIndex("name"));

					result.add(new AreaItem(areaid, name));

				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			close();
		}

		return result;
	}

	@Override
	protected final void openDatabase(boolean forWrite) {

		if (forWrite) {
			database = areaDbHelper.getWritableDatabase();
		} else {
			database = areaDbHelper.getReadableDatabase();
		}

	}

	public final ArrayList<AreaItem> getGrandChildAreas(int id) {

		ArrayList<AreaItem> result = new ArrayList<AreaItem>();

		Cursor cursor = null;
		try {
			open(false);
			// Same join as getChildAreas, but it follows link rows of level 3.
			final String sql = "SELECT d._id,d.name"
					+ " from " + AreaDbHelper.TABLE_DEF
					+ " d,"
					+ AreaDbHelper.TABLE_LINK
					+ " l  WHERE l.fromid=?and l.level=3 And l.toid=d._id";

			cursor = database.rawQuery(sql, new String[] { String.valueOf(id) });

			if (cursor != null && cursor.moveToFirst()) {
				do {
					final int areaid = cursor.getInt(cursor
							.getColumnIndex("_id"));
					final String name = cursor.getString(cursor
							.getColumnIndex("name"));

					result.add(new AreaItem(areaid, name));

				} while (cursor.moveToNext());

			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();

		}

		return result;
	}

	/**
	 * Always returns null, whatever arguments are passed.
	 */
	@Override
	public final Cursor query(String table, String[] columns, String selection,
			String groupBy, String orderBy) {
		return null;
	}
}
