/*
 * Keeps the city list in a SQLite "city" table and reads it back. replaceAll clears and refills
 * the table inside one transaction, using a compiled INSERT that insertCity binds, so a failed
 * refill rolls back to the old rows. queryCitiesByPrefix maps the rows whose name starts with a
 * prefix into City objects. openDatabase hands the helper's writable or readable database to the
 * inherited database field, and both methods close it in finally.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.sankuai.meituanhd.citylist.City;
import com.sankuai.meituanhd.common.base.BaseDatabase;
import com.sankuai.meituanhd.more.CityDatabaseHelper;

import java.util.ArrayList;

import roboguice.util.Ln;

public class CityDao extends BaseDatabase {

	private CityDatabaseHelper dbHelper;

	/**
	 * Set only while replaceAll runs; insertCity relies on replaceAll compiling it first.
	 */
	private SQLiteStatement insertStatement;

	@Inject
	public CityDao(Context context) {
		dbHelper = new CityDatabaseHelper(context);
	}

	private int insertCity(City city) {
		// Returns 0 on success and -1 if binding or executing throws; the error is logged, not
		// rethrown, so replaceAll decides how to fail.
		int insertState = 0;
		try {
			// Indexes 1 to 6 follow the column order of the INSERT in replaceAll; isOpen is stored
			// as 1 or 0.
			insertStatement.bindLong(1, city.getId());
			insertStatement.bindString(2, city.getName());
			insertStatement.bindString(3, city.getPinyin());
			insertStatement.bindDouble(4, city.getLat());
			insertStatement.bindDouble(5, city.getLng());
			insertStatement.bindLong(6, city.isOpen() ? 1 : 0);
			insertStatement.execute();
		} catch (Exception e) {
			Ln.e(e);
			insertState = -1;
		}

		return insertState;
	}

	@Override
	public Cursor query(String selection, String[] selectionArgs, String sortBy, String limit, String sortOrder) {
		// Example: sortBy "name" with sortOrder "DESC" gives "name DESC"; an empty or null
		// sortOrder leaves just sortBy.
		String orderBy = !TextUtils.isEmpty(sortOrder) ? (sortBy + " " + sortOrder) : sortBy;
		return query("city", null, selection, selectionArgs, null, null, orderBy, limit);
	}

	public final ArrayList<City> queryCitiesByPrefix(String prefix) {

		ArrayList<City> result = new ArrayList<City>();
		try {
			open(true);
			database.beginTransaction();

			// 通过前缀匹配获取城市
			String sql = "SELECT * FROM city WHERE name LIKE ?";
			// The trailing % makes LIKE match names that start with prefix, so "Bei" matches
			// "Beijing"; % or _ inside prefix also act as wildcards.
			Cursor cursor = database.rawQuery(sql, new String[]{prefix + "%"});
			while (cursor.moveToNext()) {
				City city = new City();
				city.setId(cursor.getInt(cursor.getColumnIndex("id")));
				city.setName(cursor.getString(cursor.getColumnIndex("name")));
				city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				city.setLat(cursor.getFloat(cursor.getColumnIndex("lat")));
				city.setLng(cursor.getFloat(cursor.getColumnIndex("lng")));
				// Only a stored 1 reads as open; any other value reads as closed.
				city.setOpen(1 == cursor.getInt(cursor.getColumnIndex("isOpen")));
				result.add(city);
			}
			cursor.close();
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
			close();
		}

		return result;
	}

	public final void replaceAll(ArrayList<City> cities) throws ApiException {
		// Null or empty input returns without touching the table, so an empty list never wipes the
		// stored cities.
		if (cities != null && !cities.isEmpty()) {
			int size = cities.size();

			try {
				open(true);
				database.beginTransaction();
				// Deleting inside the transaction lets the old rows return if any insert fails.
				delete("city", null, null);

				String sql = "INSERT OR REPLACE INTO city(id, name, pinyin, lat, lng, isOpen) VALUES (?,?,?,?,?,?);";
				insertStatement = database.compileStatement(sql);

				for (int i = 0; i < size; i++) {
					// Throwing skips setTransactionSuccessful, so endTransaction rolls back the
					// delete and earlier inserts, and the ApiException reaches the caller.
					if (insertCity(cities.get(i)) < 0) {
						throw new ApiException("Cities insert error");
					}
				}

				database.setTransactionSuccessful();
			} finally {
				// The statement is closed and cleared before the transaction ends, so a later
				// insertCity never reuses a closed statement.
				if (insertStatement != null) {
					insertStatement.close();
					insertStatement = null;
				}
				database.endTransaction();
				close();
			}
		}
	}

	@Override
	protected final void openDatabase(boolean isWrite) {
		if (isWrite) {
			database = dbHelper.getWritableDatabase();
		} else {
			database = dbHelper.getReadableDatabase();
		}
	}
}
