/*
 * Provides locations from an LbsManager singleton for a set of listeners. The first start
 * registers for updates of the "lbs" provider and arms a timeout, and each update goes straight to
 * every listener without any address lookup. A failure calls onFailed on all listeners, clears
 * them and unregisters; it can come from a disabled provider, a registration error or the timeout
 * in LbsTimeoutTask. Removing the last listener also unregisters.
 */
package unnamed;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import roboguice.util.Ln;

public class LbsLocationProvider implements LocationListener, LocationProvider {
    private boolean active;
    private Runnable timeoutTask = new LbsTimeoutTask(this);
    private final LbsManager lbsManager;
    private final long timeoutMillis;
    private final Handler handler;
    private Set<LocateListener> listeners;

    @Inject
    public LbsLocationProvider(Application application, long timeoutMillis, String str) {
        this.lbsManager = LbsManager.getInstance(application);
        this.timeoutMillis = timeoutMillis;
        // Timeout callbacks are posted to the main looper.
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new HashSet<LocateListener>();
    }

    private void stop() {
        if (this.active) {
            this.active = false;
            this.lbsManager.removeUpdates(this);
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Listeners stay registered after a location is delivered, and updates keep arriving until
        // a stop, a failure or the timeout.
        for (LocateListener listener : this.listeners) {
            listener.onLocated(location);
        }
    }

    @Override
    public void onProviderDisabled(String str) {
    }

    @Override
    public void onProviderEnabled(String str) {
    }

    @Override
    public void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public final void start(LocateListener locateListener) {
        if (this.listeners.add(locateListener)) {
            if (!this.active) {
                if (this.lbsManager.isProviderEnabled("lbs")) {
                    try {
                        this.lbsManager.requestLocationUpdates("lbs", 0, 0.0f, this);
                        this.active = true;
                    } catch (Exception e) {
                        // Registration errors are logged and then handled the same way as a
                        // disabled provider.
                        Ln.d(e);
                        fail(new LocateException("Sydedex location is disabled"));
                    }
                } else {
                    fail(new LocateException("Sydedex location is disabled"));
                }
            }
            // The timeout is armed only when registration succeeded. Each newly added listener
            // restarts it from now.
            if (this.active) {
                this.handler.removeCallbacks(this.timeoutTask);
                this.handler.postDelayed(this.timeoutTask, this.timeoutMillis);
            }
        }
    }

    /**
     * Shared by start and LbsTimeoutTask. The exception is not forwarded, and because the set is
     * cleared, the next start begins a new session.
     */
    protected final void fail(LocateException locateException) {
        for (LocateListener listener : this.listeners) {
            listener.onFailed();
        }
        this.listeners.clear();
        stop();
    }

    @Override
    public final void stop(LocateListener locateListener) {
        // Updates are released only when the removed listener was the last one.
        if (this.listeners.remove(locateListener) && this.listeners.isEmpty()) {
            stop();
        }
    }

    @Override
    public final boolean hasListener(LocateListener locateListener) {
        return this.listeners.contains(locateListener);
    }
}
