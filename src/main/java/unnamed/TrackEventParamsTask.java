/*
 * Worker-thread step for Tracker.trackEventWithParams: hands the event name and its name-value
 * pairs to AnalyticsTracker.recordEvent.
 */
package unnamed;

import android.content.ContentValues;

final class TrackEventParamsTask implements Runnable {
	final Tracker tracker;
	final String name;
	final ContentValues values;

	TrackEventParamsTask(Tracker tracker, String name, ContentValues values) {
		this.tracker = tracker;
		this.name = name;
		this.values = values;
	}

	@Override
	public final void run() {
		AnalyticsTracker.recordEvent(name, values);
	}
}
