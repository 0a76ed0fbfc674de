/*
 * Stores consignee addresses in the ADDRESS table of a SQLite database obtained from
 * AddressDbHelper, through one lazily created shared instance. Each write method builds its
 * ContentValues or WHERE text, opens the database writable through the inherited open, runs the
 * statement, logs and swallows any exception, and closes in finally. openDatabase fills the
 * inherited database field with the helper's writable or readable handle. query reads through that
 * field without opening it, so it relies on an earlier open having set it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sankuai.meituanhd.common.base.BaseDatabase;
import com.sankuai.meituanhd.pay.bean.Consignee;

import roboguice.util.Ln;

public final class AddressDao extends BaseDatabase {

	/**
	 * Created on the first getInstance call; later calls return this same object and ignore the
	 * context they pass.
	 */
	private static AddressDao instance;
	
	private final AddressDbHelper helper;

	private AddressDao(final Context context) {
		helper = AddressDbHelper.getInstance(context);
	}
	
	public static AddressDao getInstance(final Context context) {
		if (instance == null) {
			instance = new AddressDao(context);
		}
		return instance;
	}

	@Override
	public Cursor query(String selection, String[] selectionArgs, String orderBy, String limit,
			String order) {
		// Example: orderBy "ID" with order "DESC" gives "ID DESC"; an empty or null order leaves
		// just "ID".
		String sortOrder = TextUtils.isEmpty(order) ? orderBy : orderBy + " " + order;
		return database.query("ADDRESS", null, selection, selectionArgs, null,
				null, sortOrder, limit);
	}
	
	public void deleteById(final int id) {
		try {
			open(true);
			// The id is an int, so the concatenated condition is always a plain numeric comparison
			// such as "ID = 7".
			String where = "ID = " + id;
			database.delete("ADDRESS", where, null);
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			close();
		}
	}

	/**
	 * 插入地址信息，DEF 字段固定写入 1
	 */
	public void insert(final Consignee item) {
		int id = item.getId();
		String name = item.getName();
		String phone = item.getPhone();
		int province = item.getProvince();
		int city = item.getCity();
		int district = item.getDistrict();
		String address = item.getLastAddress();
		String postCode = item.getPostCode();
		int radio = 1;
		
		ContentValues values = new ContentValues();
		// The row keeps the id already carried by the Consignee instead of getting a new one from
		// SQLite.
		values.put("ID", id);
		values.put("NAME", name);
		values.put("PHONE", phone);
		values.put("PROVINCE", province);
		values.put("CITY", city);
		values.put("DISTRICT", district);
		values.put("ADDR", address);
		values.put("POSTCODE", postCode);
		values.put("DEF", radio);
		
		try {
			open(true);
			database.insert("ADDRESS", null, values);
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			close();
		}
	}

	public void update(final Consignee item) {
		int id = item.getId();
		String name = item.getName();
		String phone = item.getPhone();
		int province = item.getProvince();
		int city = item.getCity();
		int district = item.getDistrict();
		String address = item.getLastAddress();
		String postCode = item.getPostCode();

		// Only NAME through POSTCODE are rewritten; ID and DEF keep their stored values, and when
		// no row has this id nothing changes.
		String where = "ID = " + id;

		ContentValues values = new ContentValues();
		values.put("NAME", name);
		values.put("PHONE", phone);
		values.put("PROVINCE", province);
		values.put("CITY", city);
		values.put("DISTRICT", district);
		values.put("ADDR", address);
		values.put("POSTCODE", postCode);
		try {
			open(true);
			database.update("ADDRESS", values, where, null);
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			close();
		}
	}

	@Override
	protected void openDatabase(boolean writable) {
		if (writable) {
			// Which handle is stored depends only on the flag passed through open; the write
			// methods all pass true.
			database = helper.getWritableDatabase();
		} else {
			database = helper.getReadableDatabase();
		}
	}
}
