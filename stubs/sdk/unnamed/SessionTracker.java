// Stand-in for the session-statistics SDK that Tracker calls when its "wireless" switch is on
// (TrackerConfig keeps it off). It keeps the session state in memory and sends nothing. Only the
// members the app calls.
package unnamed;

import android.content.Context;

public final class SessionTracker {
    /** Whether an activity of the app is in front. */
    static boolean resumed;
    static boolean started;

    static void init(Context context, int mode) {
        started = false;
    }

    static void start(Context context) {
        started = true;
    }

    static void onResume(Context context) {
        resumed = true;
    }

    static void onPause(Context context) {
        resumed = false;
    }
}
