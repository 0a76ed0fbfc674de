/*
 * Keeps a list of OtherAppInfo entries in the otherapps table of the OtherAppDbHelper database.
 * replaceAll deletes all rows and inserts the new list in one transaction, using a compiled
 * statement that insertApp binds. countApps returns the row count, and query passes filter, sort
 * and limit arguments to the inherited query. getInstance creates a single shared instance on
 * first use.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sankuai.meituanhd.common.base.BaseDatabase;
import com.sankuai.meituanhd.more.otherapp.OtherAppInfo;

import java.util.ArrayList;

import roboguice.util.Ln;

public final class OtherAppDao extends BaseDatabase {

    /**
     * Created by the first getInstance call and kept for the rest of the process; getInstance is
     * not synchronized.
     */
    private static OtherAppDao instance;

    /**
     * Set only while replaceAll runs; insertApp relies on replaceAll compiling it first.
     */
    private SQLiteStatement insertStatement;

    private final OtherAppDbHelper dbHelper;

    private OtherAppDao(Context context) {
        dbHelper = OtherAppDbHelper.getInstance(context);
    }

    private int insertApp(OtherAppInfo otherapp) {
        int insertState = 0;
        try {
        	// Example: 1234567 ms becomes 1234000, so created and updated hold whole seconds
        	// expressed in milliseconds.
        	final long time = (System.currentTimeMillis() / 1000) * 1000; // we ignore the millis
            // Indexes 1 to 8 follow the column list in replaceAll; 9 and 10 are created and
            // updated, both set to the same time.
            insertStatement.bindString(1, otherapp.getName());
            insertStatement.bindString(2, otherapp.getIconUrl());
            insertStatement.bindString(3, otherapp.getShortName());
            insertStatement.bindString(4, otherapp.getDetail());
            insertStatement.bindString(5, otherapp.getAppUrl());
            insertStatement.bindString(6, otherapp.getSize());
            insertStatement.bindString(7, otherapp.getVersion());
            insertStatement.bindString(8, otherapp.getPackageName());
            
            insertStatement.bindLong(9, time);
            insertStatement.bindLong(10, time);
            insertStatement.execute();
        } catch (Exception e) {
            Ln.e(e);
            insertState = -1;
        }
        // Returns 0 on success or -1 after logging any binding or execution error.
        return insertState;
    }

    public static OtherAppDao getInstance(Context context) {
        if (null == instance) {
            instance = new OtherAppDao(context);
        }

        return instance;
    }

    @Override
    public Cursor query(String selection, String[] selectionArgs, String sortBy, String limit, String sortOrder) {
        // Example: sortBy "name" with sortOrder "ASC" gives "name ASC"; an empty sortOrder leaves
        // just sortBy.
        String orderBy = !TextUtils.isEmpty(sortOrder) ? (sortBy + " " + sortOrder) : sortBy;
        return query("otherapps", null, selection, selectionArgs, null, null, orderBy, limit);
    }

    public final void replaceAll(ArrayList<OtherAppInfo> otherApps) {
        // Null or empty input leaves the table unchanged.
        if (otherApps != null && !otherApps.isEmpty()) {
            int size = otherApps.size();

            try {
                open(true);
                database.beginTransaction();
                delete("otherapps", null, null);

                String sql = "INSERT OR REPLACE INTO otherapps(" +
                		"name, icon, shortWords, detailInfo, appurl, size, " +
                		"version, packageName, created, updated) " +
                		"VALUES (?,?,?,?,?,?,?,?,?,?);";
                insertStatement = database.compileStatement(sql);

                for (int i = 0; i < size; i++) {
                    if (insertApp(otherApps.get(i)) < 0) {
                        // Thrown to leave the loop; the catch below logs it, so the transaction is
                        // not marked successful and the delete rolls back, but the caller gets no
                        // exception.
                        throw new ApiException("OTHER_APPS insert error");
                    }
                }

                database.setTransactionSuccessful();

            } catch (Exception e) {
                Ln.e(e);
            } finally {
                if (insertStatement != null) {
                    insertStatement.close();
                    insertStatement = null;
                }
                database.endTransaction();
                close();
            }
        }
    }

    public final int countApps() {
        this.open(true);
        int size = 0;
        try {
            // All rows are queried only to read getCount; if the query fails, the count stays 0.
            Cursor cursor = query("otherapps", null, null, null, null, null, null);
            size = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Ln.e(e);
        }

        this.close();
        return size;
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
