/*
 * SqlAction that loads one Deal by id from the table EntityReflector reports for Deal. DealDao
 * builds one per lookup and passes it to its SqlRunner, which calls execute with a database.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class DealQuery
    implements SqlAction<Deal>
{

    final String dealId;
    final DealDao outer;

    DealQuery(DealDao dealdao, String s)
    {
        outer = dealdao;
        dealId = s;
    }

	/**
	 * A blank Deal is created before querying, so if the query or cursor filling throws, the
	 * exception is printed and that blank Deal is returned, not null. The cursor is closed in
	 * every case it was opened.
	 */
	private Deal queryDeal(SQLiteDatabase sqlitedatabase)
	{
		Cursor cursor;
        Deal pdeal;
		cursor = null;
		pdeal = null;
		try
		{
			pdeal = new Deal();
			// The id goes in as a bound selection argument; StringBuilder turns a null id into the
			// text "null".
			cursor = sqlitedatabase.query(EntityReflector.getTableName(Deal.class), null, "id=?", new String[] {
					(new StringBuilder()).append(dealId).toString()
			}, null, null, null);
			cursor.moveToFirst();
			pdeal = EntityReflector.fillFromCursor(cursor, pdeal);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return pdeal;
	}

    @Override
    public final Deal execute(SQLiteDatabase sqlitedatabase)
    {
        return queryDeal(sqlitedatabase);
    }
}
