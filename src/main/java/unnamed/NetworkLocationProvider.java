/*
 * Supplies locations from the platform network provider to a set of listeners. The first start
 * replays the last known network fix and registers for updates. Each fix is sent to a
 * reverse-geocoding endpoint, and the parsed Location reaches listeners through
 * LocationResultCallback. A timeout task on the main-looper handler, a disabled provider or a
 * registration error all end in fail, which calls onFailed on every listener, clears them and
 * unregisters.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import roboguice.util.Ln;

import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.ResultCallback;

public class NetworkLocationProvider implements LocationListener, LocationProvider {
    private boolean active;
    /**
     * One callback is shared by all geocoding requests. The parser, which carries the Location, is
     * created for each request.
     */
    private ResultCallback<Location> networkCallback = new LocationResultCallback(this);
    private Runnable timeoutTask = new LocationTimeoutTask(this);
    private final LocationManager locationManager;
    private final long timeoutMillis;
    private final Handler handler;
    Set<LocateListener> listeners;

    public NetworkLocationProvider(Application application, long timeoutMillis) {
        this.locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        this.timeoutMillis = timeoutMillis;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new HashSet<LocateListener>();
    }

    private void stop() {
        if (this.active) {
            this.active = false;
            this.locationManager.removeUpdates(this);
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // network定位的坐标，请求反地理编码来获取当前的地址
        String url = "https://api.mobile.example/locate/v1/addr/gps/" + location.getLatitude() + "," + location.getLongitude() + "?accuracy=" + ((int) location.getAccuracy());

        NetworkAddressParser parser = new NetworkAddressParser(this, location);
        HttpGetRequest<Location> request = new HttpGetRequest<Location>();
        request.setUrl(url).setCallback(networkCallback).setParser(parser);
        request.execute();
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
                Location location = null;
                try {
                    // Reading the cached fix can throw, for example a SecurityException without
                    // location permission. The error is only logged and startup continues.
                    location = this.locationManager.getLastKnownLocation("network");
                } catch (Exception e) {
                    Ln.d(e);
                }
                if (location != null) {
                    onLocationChanged(location);
                }

                if (this.locationManager.isProviderEnabled("network")) {
                    try {
                        // Zero time and zero distance ask for every update, and each update starts
                        // its own geocoding request.
                        this.locationManager.requestLocationUpdates("network", 0, 0.0f, this);
                        this.active = true;
                    } catch (Exception e) {
                        Ln.d(e);
                        fail(new LocateException("Network location is disabled"));
                    }
                } else {
                    // fail clears the listener set, including the listener just added.
                    fail(new LocateException("Network location is disabled"));
                }
            }
            // Each newly added listener restarts the timeout from now.
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, this.timeoutMillis);
        }
    }

    /**
     * The exception is not forwarded to listeners. After clearing, the next start begins a fresh
     * session.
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
        // Updates and the timeout are released only when the removed listener was the last one.
        if (this.listeners.remove(locateListener) && this.listeners.isEmpty()) {
            stop();
        }
    }

    @Override
    public final boolean hasListener(LocateListener locateListener) {
        return this.listeners.contains(locateListener);
    }
}
