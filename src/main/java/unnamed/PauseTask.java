/*
 * Worker-thread step for Tracker.onPause: notifies SessionTracker when wireless tracking is on,
 * and asks AnalyticsTracker to schedule its quit report when local tracking is on.
 */
package unnamed;

import android.content.Context;

final class PauseTask implements Runnable {
	final Tracker tracker;
	final Context context;

	PauseTask(Tracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		if (tracker.config.wirelessEnabled) {
			SessionTracker.onPause(context);
		}
		if (tracker.config.localEnabled) {
			AnalyticsTracker.scheduleQuitReport(context);
		}
	}
}
