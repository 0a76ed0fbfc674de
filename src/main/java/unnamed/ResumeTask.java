/*
 * Worker-thread step for Tracker.onResume, mirroring PauseTask: calls SessionTracker.onResume
 * under the wireless flag and AnalyticsTracker.onAppLaunch under the local flag.
 */
package unnamed;

import android.content.Context;

final class ResumeTask implements Runnable {
	final Tracker tracker;
	final Context context;

	ResumeTask(Tracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		if (tracker.config.wirelessEnabled) {
			SessionTracker.onResume(context);
		}
		if (tracker.config.localEnabled) {
			AnalyticsTracker.onAppLaunch(context);
		}
	}
}
