package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.sankuai.meituanhd.myorder.bean.OrderBean;

import roboguice.util.Ln;

final class FeedbackUpdate implements SqlAction {
	final OrderDao dao;
	final String feedback;
	final long orderId;

	FeedbackUpdate(OrderDao dao, String feedback, long orderId) {
		this.dao = dao;
		this.feedback = feedback;
		this.orderId = orderId;
	}

	/**
	 * The table name comes from the Table annotation on OrderBean. Only the feedback is bound,
	 * and the long id is appended as digits. Always returns null.
	 */
	public final Object execute(SQLiteDatabase database) {
		// the feedback text is bound as an argument instead of being pasted into the statement
		String sql = "UPDATE "
				+ OrderBean.class.getAnnotation(Table.class).tableName()
				+ " SET feedback = ? WHERE id = "
				+ this.orderId;
		Ln.d("update coupons  sql:" + sql);
		database.execSQL(sql, new Object[] { this.feedback });
		return null;
	}
}
