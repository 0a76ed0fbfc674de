/*
 * Opens the city SQLite database at version 2. Before that, it installs a bundled copy of the file
 * through AreaDbCopier when the file is missing or the cached city db version in CacheStore is
 * below 2. onCreate creates an empty city table from CREATE_TABLE_SQL, and onUpgrade drops and
 * recreates it.
 */
package com.sankuai.meituanhd.more;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import roboguice.util.Ln;

import unnamed.AreaDbCopier;
import unnamed.CacheStore;

public final class CityDatabaseHelper extends SQLiteOpenHelper {

    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s DOUBLE, %s DOUBLE, %s BOOLEAN);", "city", "id", "name", "pinyin", "lat", "lng", "isOpen");

    public CityDatabaseHelper(Context context) {
        this(context, "meituan_cities.db", null, 2);
    }

    private CityDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        // The factory and version parameters are not used; the helper always opens version 2 with
        // no cursor factory.
        super(context, name, null, 2);
        final AreaDbCopier areaDbCopier = new AreaDbCopier(context, "meituan_cities.db");
        // 数据库文件不存在或版本过旧时重新拷贝
        if (!areaDbCopier.exists2() || 2 > CacheStore.getInstance(context).getCityDbVersion()) {
            try {
                Ln.d("begin copy area db:from==》" + System.currentTimeMillis());
                areaDbCopier.install();
                // The version is recorded only after install() returns, so a copy that throws
                // leaves the old version in place and is tried again on the next construction.
                CacheStore.getInstance(context).setCityDbVersion(2);
                Ln.d("end copy area db:to==>" + System.currentTimeMillis());
            } catch (final Exception e) {
                // A failed copy is only logged, and construction still completes.
                Ln.e(e);
            }
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newversion) {
        // Moving up from any older version drops the city table and recreates it empty, so its
        // rows are lost.
        if (oldVersion < newversion) {
            db.execSQL("DROP TABLE IF EXISTS city;");
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

}
