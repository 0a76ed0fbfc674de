// Stand-in for the old Google Analytics for Android SDK's tracker (obfuscated as "i" in the
// app's calls), which no registry serves. It keeps the session and the hits in memory and sends
// nothing. Only the members the app calls.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class i {
    private static final i INSTANCE = new i();

    /** The hits since the session started: page views, events and custom variables, as text. */
    public final List<String> hits = new ArrayList<String>();
    public String accountId;
    public String referrer;

    /** The shared tracker. */
    public static i a() {
        return INSTANCE;
    }

    /** Starts a session for an account, dispatching every given number of seconds. */
    public synchronized void a(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        hits.clear();
    }

    /** Sets the campaign referrer. */
    public synchronized void b(String referrer) {
        this.referrer = referrer;
    }

    /** Tracks a page view. */
    public synchronized void a(String page) {
        hits.add("page " + page);
    }

    /** Tracks an event. */
    public synchronized void a(String category, String action, String label, int value) {
        hits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    /** Sets a custom variable in a slot with a scope. */
    public synchronized void a(int index, String name, String value, int scope) {
        hits.add("var " + index + " " + name + "=" + value + " " + scope);
    }

    /** Stops the session. */
    public synchronized void d() {
        accountId = null;
    }
}
