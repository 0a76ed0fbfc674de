/*
 * Worker-thread step for Tracker.onActivityStop. When analytics is on, it counts one activity
 * closed; once the count reaches 0 it sets newSession, so the next SessionStartTask opens a fresh
 * session. The Flurry branch passes only the context.
 */
package unnamed;

import android.content.Context;

final class ActivityStopTask implements Runnable {
	final Tracker tracker;
	final Context context;

	ActivityStopTask(Tracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		if (tracker.config.analyticsEnabled) {
			tracker.activityCount--;
			if (tracker.activityCount == 0) {
				tracker.newSession = true;
				tracker.comGoogleTracker.d();
			}
		}
		if (tracker.config.flurryEnabled) {
			com.flurry.android.e.a(context);
		}
	}
}
