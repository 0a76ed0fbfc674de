// Stand-in for the Flurry analytics SDK's agent (obfuscated as "e" in the app's calls), which
// no registry serves. It counts the open sessions in memory and sends nothing. Only the members
// the app calls.
package com.flurry.android;

import android.content.Context;

public final class e {
    /** The flag the app sets at start. */
    public static boolean enabled;
    /** The activities between a session start and its end. */
    public static int openSessions;

    public static void a(boolean flag) {
        enabled = flag;
    }

    /** An activity starts a session with the app's key. */
    public static synchronized void a(Context context, String apiKey) {
        openSessions++;
    }

    /** An activity ends its session. */
    public static synchronized void a(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }
}
