/*
 * Records uncaught exceptions as crash events, then hands them to the handler that was the default
 * before. The stack trace is stored under log in vals, and the row carries no uid. Errors while
 * building or inserting the row are only printed, so the previous handler still receives the
 * exception.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private EventStore eventDb;

	public CrashHandler(Thread.UncaughtExceptionHandler handler,
						Context context) {
		this.defaultHandler = handler;
		this.eventDb = EventStore.getInstance(context);
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		
		// 异常堆栈
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		String trace = info.toString();

		// 存储到数据库，事件名称为crash
		ContentValues eventVal = new ContentValues();
		eventVal.put("name", "crash");
		eventVal.put("time", System.currentTimeMillis() / 1000);

		JSONObject values = new JSONObject();
		try {
			values.put("log", String.valueOf(trace));
		} catch (Exception e) {
			e.printStackTrace();
		}
		eventVal.put("vals", values.toString());
		try {
			this.eventDb.insertEvent(eventVal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Forwarding keeps the normal crash handling after the event is stored.
		this.defaultHandler.uncaughtException(thread, ex);
	}

}
