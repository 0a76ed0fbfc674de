/*
 * Reports whether the activity's connectivity service has an active network that is connected. It
 * returns false when either the service or the active network is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection at the moment.
 */
public final class ConnectionChecker {
    private final Activity activity;

    public ConnectionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
