/*
 * Drives GPS-based location for a set of listeners. The first start call replays the last known
 * GPS fix, registers for satellite status and location updates, and arms handler timers. Each GPS
 * fix is then sent to a reverse-geocoding HTTP endpoint, and the parsed result reaches listeners
 * through GpsGeocodeCallback. GpsStatusListener updates usedSatellites, which GpsTimeoutHandler
 * reads to fail early on a weak signal. Any failure calls onFailed on all listeners, clears them
 * and unregisters everything; removing the last listener also unregisters.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.ResultCallback;

public class GpsLocationProvider implements LocationListener, LocationProvider {
    private boolean active;
    /**
     * Count of satellites whose signal-to-noise ratio exceeds 15. GpsStatusListener writes it and
     * the timeout handler reads it.
     */
    int usedSatellites;
    private ResultCallback<Location> networkCallback = new GpsGeocodeCallback(this);
    private GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);
    final LocationManager locationManager;
    final Set<LocateListener> listeners;
    /**
     * Delay for message 0, the overall timeout. signalCheckMillis delays message 1, and
     * signalWaitMillis is the extra wait before message 2.
     */
    private final long timeoutMillis;
    private final long signalCheckMillis;
    final long signalWaitMillis;
    private final Handler handler;

    @Inject
    public GpsLocationProvider(Application application, long timeoutMillis, long signalCheckMillis, long signalWaitMillis) {
        this.locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        this.listeners = new HashSet<LocateListener>();
        this.timeoutMillis = timeoutMillis;
        this.signalCheckMillis = signalCheckMillis;
        this.signalWaitMillis = signalWaitMillis;
        // The handler runs on the main looper, so timeout handling and the resulting notifyFailure
        // happen on the main thread.
        this.handler = new GpsTimeoutHandler(this, Looper.getMainLooper());
    }

    private void stop() {
        // The active guard makes repeated calls harmless. All three timer messages are removed so
        // that no stale timeout fires after shutdown.
        if (this.active) {
            this.active = false;
            this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
            this.locationManager.removeUpdates(this);
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler.removeMessages(0);
        }
    }

    /**
     * The exception is not passed on; each listener only gets onFailed. Clearing the set before
     * stop means a later start begins a fresh session.
     */
    void notifyFailure(LocateException locateException) {
        for (LocateListener listener : this.listeners) {
            listener.onFailed();
        }
        this.listeners.clear();
        stop();
    }

    @Override
    public void onLocationChanged(Location location) {
        // gps定位的坐标，请求反地理编码来获取当前的地址
        String url = "https://api.mobile.example/locate/v1/addr/gps/" + location.getLatitude() + "," + location.getLongitude() + "?accuracy=" + ((int) location.getAccuracy());

        GpsAddressParser parser = new GpsAddressParser(this, location);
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
                try {
                    Location lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
                    if (lastKnownLocation != null) {
                        // The cached fix is reverse-geocoded right away, so listeners may get a
                        // result before the first live update.
                        onLocationChanged(lastKnownLocation);
                    }

                    if (this.locationManager.isProviderEnabled("gps")) {
                        this.locationManager.addGpsStatusListener(this.gpsStatusListener);
                        // A minimum time of 0 and a distance of 0 ask for every update, and each
                        // update starts its own geocoding request.
                        this.locationManager.requestLocationUpdates("gps", 0, 0.0f, this);
                        this.active = true;
                    } else {
                        // notifyFailure clears all listeners, including the one just added. active
                        // stays false, so no timers are scheduled.
                        notifyFailure(new LocateException("GPS is disabled"));
                    }
                } catch (Exception e) {
                    notifyFailure(new LocateException("GPS is disabled", e));
                }
            }

            // Adding another listener to an active session restarts both the overall timer and the
            // signal-check timer from now.
            if (this.active) {
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, this.timeoutMillis);
                this.handler.sendEmptyMessageDelayed(1, this.signalCheckMillis);
            }
        }
    }

    @Override
    public final void stop(LocateListener locateListener) {
        // GPS is released only when the removed listener was the last one.
        if (this.listeners.remove(locateListener) && this.listeners.isEmpty()) {
            stop();
        }
    }

    @Override
    public final boolean hasListener(LocateListener locateListener) {
        return this.listeners.contains(locateListener);
    }
}
