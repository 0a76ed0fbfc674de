/*
 * Routes app analytics calls to several back ends, each switched on by a flag in a shared
 * TrackerConfig. One instance exists per process and is created by getInstance(Context,
 * TrackerConfig). Activity, pause, resume, session and event calls become Runnable tasks posted to
 * one background HandlerThread. These tasks run one at a time in post order and share
 * activityCount, newSession and comGoogleTracker. Most other methods call their back end directly
 * on the caller's thread and log exceptions with Ln rather than throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import roboguice.util.Ln;

public final class Tracker {

	/**
	 * Stays null, and both no-argument getters return null, until getInstance(Context,
	 * TrackerConfig) runs.
	 */
	private static Tracker instance;

	/**
	 * Held by reference, so later setter calls on the same object change which back ends later
	 * calls use. Constructor-time setup runs only with the flags as they were at creation.
	 */
	TrackerConfig config;

	/**
	 * Null until a SessionStartTask runs with analytics enabled; calls made before then throw, and
	 * TrackEventTask and setCustomVariable catch and log that.
	 */
	com.google.android.apps.analytics.i comGoogleTracker;

	private final int SLOT_PAGE = 0;
	private final int SLOT_VISITOR = 1;
	private final int SLOT_SESSION = 2;
	private final int SLOT_EVENT = 3;
	private final int SLOT_EXTRA = 4;

	private HandlerThread workerThread;
	private Handler workerHandler;

	/**
	 * Starts true so the first SessionStartTask opens a session; ActivityStopTask sets it true
	 * again when activityCount returns to 0.
	 */
	boolean newSession = true;
	int activityCount = 0;

	private Context context;

	private Tracker(Context ctx, TrackerConfig config) {
		this.context = ctx;
		this.config = config;
		com.flurry.android.e.a(true);
		if (this.config.wirelessEnabled) {
			SessionTracker.init(ctx, 0);
			SessionTracker.start(ctx);
		}
		if (this.config.localEnabled) {
			AnalyticsTracker.getInstance(ctx);
			AnalyticsTracker.setTrackedPageNames(config.customVariables);
		}
		// Every task-posting method goes through workerHandler, which exists from construction on.
		if (workerThread == null) {
			workerThread = new HandlerThread("TrackerThread",
			    Process.THREAD_PRIORITY_BACKGROUND);
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		}
	}

	/**
	 * Returns the string form of the value; a positive Integer is treated as a
	 * string resource id, other Integers give an empty string.
	 */
	private String resolveString(Object value) {
		String str = "";
		if (value != null) {
			str = String.valueOf(value);
			if (value instanceof Integer) {
				// A positive id that names no string resource makes getString throw
				// Resources.NotFoundException, which trackEvent does not catch.
				int valueInt = Integer.valueOf(str);
				if (valueInt > 0) {
					if (context == null) {
						str = "";
					} else {
						str = context.getString(valueInt);
					}
				} else {
					str = "";
				}
			}
		}
		return str;
	}

	public synchronized static Tracker getInstance() {
		return instance;
	}

	/**
	 * Only the first call's context and config take effect; later calls return the existing
	 * instance and ignore their arguments.
	 */
	public synchronized static Tracker getInstance(Context context, TrackerConfig config) {
		if (instance == null) {
			instance = new Tracker(context, config);
		}
		return instance;
	}

	private void post(Runnable task) {
		workerHandler.post(task);
	}

	public synchronized static Tracker getTrackerInstance() {
		return instance;
	}

	public final void setCustomVariable(final int index, final String name,
	    final String value, final int scope) {
		if (config.analyticsEnabled) {
			try {
				comGoogleTracker.a(index, name, value, scope);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	public final void startSession(Context ctx) {
		post(new SessionStartTask(this, ctx));
	}

	public final void dispatchEvent(ReportConfig event) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.getInstance(context).setPushConfig(event);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	public final void trackEvent(final Object category, final Object action) {
		trackEvent(category, action, "", -1);
	}

	public final void trackEvent(final Object category, final Object action,
	    final Object label) {
		trackEvent(category, action, label, -1);
	}

	/**
	 * Strings are resolved before posting; the shorter overloads pass an empty label and a value
	 * of -1.
	 */
	public final void trackEvent(final Object category, final Object action,
	    final Object label, final int value) {
		String tempCategory = resolveString(category);
		String tempAction = resolveString(action);
		String tempLabel = resolveString(label);
		if (config.analyticsEnabled) {
			post(new TrackEventTask(this, tempCategory, tempAction, tempLabel, value));
		}
	}

	public final void trackPageView(String page) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.setUid(page);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	public final void trackTransaction(String method, String url, long responseTime,
	    long connectTime, long sectionTime, String appName, int appCode, int netcode) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.recordNetStatus(method, url, responseTime, connectTime,
				    sectionTime, appName, appCode, netcode);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	/**
	 * Records an event whose parameters are given as alternating name and value
	 * entries.
	 */
	public final void trackEventWithParams(String eventName, String[] args) {
		if (config.localEnabled) {
			ContentValues kvp = new ContentValues();
			// Steps two entries at a time, e.g. {"page","home","from","push"} gives page=home and
			// from=push. An odd-length array throws ArrayIndexOutOfBoundsException on its last
			// name, and nothing is posted.
			for (int i = 0, len = args.length; i < len; i += 2) {
				kvp.put(args[i], args[i + 1]);
			}
			if (config.localEnabled) {
				post(new TrackEventParamsTask(this, eventName, kvp));
			}
		}
	}

	public final void onActivityStart(Context ctx) {
		post(new ActivityStartTask(this, ctx));
	}

	public final void setVariableValue(Object key, Object value) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.setUserInfo(String.valueOf(key), String.valueOf(value));
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	public final void setSessionVariable(String city) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.setCityName(city);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	/**
	 * Returns null when local tracking is off or the lookup throws.
	 */
	public final ReportConfig getLastEvent() {
		ReportConfig mepc = null;
		if (config.localEnabled) {
			try {
				mepc = AnalyticsTracker.getInstance(context).getPushConfig();
			} catch (Exception e) {
				Ln.e(e);
			}
		}
		return mepc;
	}

	public final void setDomain(String domainName) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.setLaunchChannel(domainName);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

	public final void onActivityStop(Context ctx) {
		post(new ActivityStopTask(this, ctx));
	}

	public final void onPause(Context ctx) {
		post(new PauseTask(this, ctx));
	}

	public final void onResume(Context ctx) {
		post(new ResumeTask(this, ctx));
	}

	public final void dispatchNow(Context ctx) {
		if (config.localEnabled) {
			try {
				AnalyticsTracker.installCrashHandler(ctx);
			} catch (Exception e) {
				Ln.e(e);
			}
		}
	}

}
