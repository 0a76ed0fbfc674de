/*
 * Worker-thread step for Tracker.trackEvent: passes the resolved category, action, label and value
 * to comGoogleTracker. Any exception is logged at debug level, including the one raised while
 * comGoogleTracker is still null.
 */
package unnamed;

import roboguice.util.Ln;

final class TrackEventTask implements Runnable {
	final Tracker tracker;
	final String category;
	final String action;
	final String label;
	final int value;

	TrackEventTask(Tracker tracker, String category, String action,
	    String label, int value) {
		this.tracker = tracker;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			tracker.comGoogleTracker.a(category, action, label, this.value);
		} catch (Exception e) {
			Ln.d(e);
		}
	}
}
