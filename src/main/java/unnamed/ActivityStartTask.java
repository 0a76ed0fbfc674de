/*
 * Worker-thread step for Tracker.onActivityStart. When analytics is on, it counts one more open
 * activity and passes the activity's simple class name to comGoogleTracker. When Flurry is on, it
 * passes the context and the configured key to Flurry.
 */
package unnamed;

import android.content.Context;

final class ActivityStartTask implements Runnable {
	final Tracker tracker;
	final Context context;

	ActivityStartTask(Tracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		if (tracker.config.analyticsEnabled) {
			tracker.activityCount++;
			tracker.comGoogleTracker.a(context.getClass().getSimpleName());
		}
		if (tracker.config.flurryEnabled) {
			com.flurry.android.e.a(context, tracker.config.flurryKey);
		}
	}
}
