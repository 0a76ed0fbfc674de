/*
 * Turns a query Cursor into the parser's declared result type. When that type is a Cursor, the
 * cursor itself is returned; when it is an ArrayList, a list of OtherAppInfo is built from every
 * row. Any other result class throws UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.meituanhd.common.base.BaseCursorParser;
import com.sankuai.meituanhd.common.base.BaseDatabase;
import com.sankuai.meituanhd.more.otherapp.OtherAppInfo;

import java.util.ArrayList;

public class OtherAppCursorParser<TResultType> extends BaseCursorParser<TResultType> {

    public OtherAppCursorParser(Context context, BaseDatabase dao, String[] columns) {
        super(context, dao, columns);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final TResultType parse(Cursor cursor) {
        // This cast is the result only when the result class is Cursor-compatible; the list branch
        // replaces it.
        TResultType result = (TResultType) cursor;
        Class resultClass = getResultClass();

        if (!Cursor.class.isAssignableFrom(resultClass)) {
            if(!ArrayList.class.isAssignableFrom(resultClass)) {
                throw new UnsupportedOperationException(resultClass.toString());
            }else{
                ArrayList<OtherAppInfo> otherapps = new ArrayList<OtherAppInfo>();
                // On an empty cursor, moveToFirst returns false and the result is an empty list;
                // the cursor is left open for the caller.
                if(cursor.moveToFirst()) {
                    do{
                        OtherAppInfo otherapp = new OtherAppInfo();
                        // The row's id column becomes the position; the column names match those
                        // created by OtherAppDbHelper.
                        otherapp.setPosition(cursor.getInt(cursor.getColumnIndex("id")));
                        otherapp.setSize(cursor.getString(cursor.getColumnIndex("size")));
                        otherapp.setDetail(cursor.getString(cursor.getColumnIndex("detailInfo")));
                        otherapp.setIconUrl(cursor.getString(cursor.getColumnIndex("icon")));
                        otherapp.setName(cursor.getString(cursor.getColumnIndex("name")));
                        otherapp.setShortName(cursor.getString(cursor.getColumnIndex("shortWords")));
                        otherapp.setAppUrl(cursor.getString(cursor.getColumnIndex("appurl")));
                        otherapp.setVersion(cursor.getString(cursor.getColumnIndex("version")));
                        otherapp.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
                        otherapps.add(otherapp);
                    }while(cursor.moveToNext());
                }
        
                result = (TResultType) otherapps;
            }
        }
        return result;
    }
}
