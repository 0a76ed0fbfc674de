/*
 * Worker-thread step for Tracker.startSession. With analytics on, it creates comGoogleTracker on
 * first use. Only when newSession is set does it clear the flag and pass the account id, dispatch
 * period and context, followed by a campaign string built from the config.
 */
package unnamed;

import android.content.Context;

final class SessionStartTask implements Runnable {
	final Tracker tracker;
	final Context context;

	SessionStartTask(Tracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		if (tracker.config.analyticsEnabled) {
			if (tracker.comGoogleTracker == null) {
				tracker.comGoogleTracker = com.google.android.apps.analytics.i.a();
			}
			if (tracker.newSession) {
				tracker.newSession = false;
				tracker.comGoogleTracker.a(tracker.config.accountId,
				    tracker.config.dispatchPeriod, context);
				String campaignSource = tracker.config.campaignSource;
				// With campaignName "spring" and an empty source this gives
				// "utm_campaign=spring&utm_source=default&utm_medium=none".
				tracker.comGoogleTracker
				    .b(new StringBuilder("utm_campaign=" + tracker.config.campaignName)
				        .append(
				            new StringBuilder("&utm_source=")
				                .append(campaignSource.equals("") ? "default"
				                    : campaignSource).toString())
				        .append("&utm_medium=none").toString());
			}
		}
	}
}
