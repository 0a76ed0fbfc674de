/*
 * Background task that runs an OrderDao query with the given SQL and arguments off the UI thread
 * and casts the result to T. It reports the start, tagged with a position, and any exception to an
 * optional callback.
 */
package unnamed;

import android.content.Context;

import roboguice.util.RoboAsyncTask;

public class OrderQueryTask<T> extends RoboAsyncTask<T> {

	private ResultCallback2 callback;
	private OrderDao dao;
	private int position;
	private String sql;
	private String[] selectionArgs;
	/**
	 * Must be called before execute for onStart to see it; otherwise 0 is reported.
	 */
	public final void setPosition(int position) {
		this.position = position;
	}

	public OrderQueryTask(Context context, String sql, String[] selectionArgs,
			ResultCallback2 callback, OrderDao dao) {
		super(context);
		this.sql = sql;
		this.selectionArgs = selectionArgs;
		this.callback = callback;
		this.dao = dao;
	}

	@Override
	public T call() {
		return (T) dao.queryWhere(sql, selectionArgs);
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (callback != null) {
			callback.onError(e);
		}
	}

	@Override
	protected void onPreExecute() throws Exception {
		super.onPreExecute();
		if (callback != null) {
			callback.onStart(position);
		}
	}
}
