package com.sankuai.meituan.common.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the ad cache database with its table AD; an ad is replaced by a later one of the same
 * name.
 */
public final class AdDbHelper extends SQLiteOpenHelper {

    private static AdDbHelper instance;

    private AdDbHelper(Context context) {
        super(context, "example_ads.db", null, 1);
    }

    public static AdDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AD(_id INTEGER PRIMARY KEY AUTOINCREMENT, AD_NAME TEXT UNIQUE, AD_CAT TEXT,"
                + " AD_POS INTEGER, AD_IMG TEXT, AD_TYPE INTEGER, AD_TYPE_DES TEXT, CONTENT TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS AD");
        onCreate(db);
    }
}
