/*
 * Stores ad records in the AD table through a singleton that opens its database from AdDbHelper.
 * saveAds takes a JSON object whose advs list holds the ads, opens the database for writing and
 * inserts every ad in one transaction with a single compiled INSERT OR REPLACE statement. The
 * first failed insert stops the loop and rolls back the whole batch. query reads rows back with an
 * optional sort direction, and deleteAds empties the table.
 */
package com.sankuai.meituan.common.ad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;

import roboguice.util.Ln;

import com.sankuai.meituanhd.common.base.BaseDatabase;

import unnamed.JsonMap;

public final class AdDatabase extends BaseDatabase {

    private static AdDatabase instance = null;
    private final AdDbHelper helper;
    private SQLiteStatement insertStatement;

    private AdDatabase(Context context) {
        super();
        helper = AdDbHelper.getInstance(context);
    }

    public static AdDatabase getInstance(Context context) {
        if (instance == null)
            instance = new AdDatabase(context);

        return instance;
    }

    /**
     * Returns -1 instead of throwing, so saveAds can turn any failure into its rollback path;
     * insertStatement must already be compiled by saveAds.
     */
    private int insertAd(JsonMap adjson) {
        try {
            // Clearing first resets every slot to NULL, so an ad without content stores NULL in
            // column 7 instead of the previous ad's content.
            insertStatement.clearBindings();
            insertStatement.bindString(1, adjson.getString("name"));
            insertStatement.bindString(2, adjson.getString("cat"));
            insertStatement.bindLong(3, adjson.getLong("pos"));
            insertStatement.bindString(4, adjson.getString("img"));
            int type = adjson.getInt("type");
            insertStatement.bindLong(5, type);
            insertStatement.bindString(6, adjson.getString("type_des"));
            JsonMap contentJson = adjson.getJsonMap("content");
            if (contentJson != null)
                insertStatement.bindString(7, contentJson.toJsonString());
            insertStatement.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
            return -1;
        }

        return 0;
    }

    public final int deleteAds(String whereClause) {
        // Null where and argument values make SQLite remove every row of AD.
        return this.database.delete("AD", null, null);
    }

    @Override
    public final Cursor query(String selection, String[] selectionArgs,
                                 String columnName, String limit, String direction) {
        // Example: columnName AD_POS with direction DESC orders by AD_POS DESC; an empty direction
        // orders by the column alone.
        String orderby = columnName;
        if (!TextUtils.isEmpty(direction)) {
            orderby = orderby + " " + direction;
        }
        return this.database
                .query("AD", null, selection, selectionArgs, null, null, orderby, limit);
    }

    public final void saveAds(JsonMap ads) {
        if (ads != null)
            if (ads.containsKey("advs")) {
                int i = 0;
                ArrayList<JsonMap> allAds = new ArrayList<JsonMap>();
                for (Object object : ads.getList("advs").toArray())
                    allAds.add((JsonMap) object);
                int numAllAds = allAds.size();
                try {
                    this.open(true);
                    this.database.beginTransaction();
                    this.insertStatement = this.database
                            .compileStatement("INSERT OR REPLACE INTO AD(AD_NAME, AD_CAT, AD_POS, AD_IMG, AD_TYPE, AD_TYPE_DES, CONTENT)"
                                    + " VALUES (?,?,?,?,?,?,?);");
                    while (i < numAllAds) {
                        JsonMap adjson = allAds.get(i);
                        if (insertAd(adjson) < 0)
                            throw new AdInsertException("ad insert error");
                        ++i;
                    }
                    this.database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
                } catch (Exception e) {
                    Ln.e(e);
                } finally {
                    // Nulling the field after closing means insertAd can only run again inside a
                    // later saveAds, which compiles a new statement.
                    if (this.insertStatement != null) {
                        this.insertStatement.close();
                        this.insertStatement = null;
                    }
                    this.database.endTransaction();
                    this.close();
                }
            } else {
                // A reply without advs is only logged as an error response; the table is left
                // unchanged.
                Ln.d(ads.getJsonMap("error"));
            }
    }

    @Override
    protected final void openDatabase(boolean writable) {
        // Picks the helper's writable or readable database and keeps it in the inherited database
        // field that query and saveAds use.
        if (writable)
            database = helper.getWritableDatabase();
        else
            database = helper.getReadableDatabase();
    }
}
