/*
 * Process-wide singleton around the system LocationManager. It is created on the first getInstance
 * call and reused afterwards, whatever Application later callers pass.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/** Location updates of a named provider through the platform LocationManager; an absent one is off. */
public final class LbsManager {
    private static LbsManager instance;
    private final LocationManager locationManager;

    private LbsManager(Application application) {
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LbsManager getInstance(Application application) {
        if (instance == null) {
            instance = new LbsManager(application);
        }
        return instance;
    }

    public boolean isProviderEnabled(String provider) {
        // Checking getAllProviders first makes a provider name the device lacks return false
        // without being passed to isProviderEnabled.
        return locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider);
    }

    /**
     * minTime is in milliseconds and minDistance in metres, as the platform call takes them; the
     * same listener object must be passed to removeUpdates to stop the updates.
     */
    public void requestLocationUpdates(String provider, int minTime, float minDistance, LocationListener listener) {
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public void removeUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }
}
