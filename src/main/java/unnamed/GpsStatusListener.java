/*
 * Listens to GPS status events. On satellite-status events it counts the satellites whose
 * signal-to-noise ratio is above 15 and stores that count in the owner's usedSatellites, which
 * GpsTimeoutHandler uses for its weak-signal checks. Other events are only logged.
 */
package unnamed;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

import roboguice.util.Ln;

final class GpsStatusListener implements GpsStatus.Listener {
    final GpsLocationProvider owner;

    GpsStatusListener(GpsLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onGpsStatusChanged(int event) {
        GpsStatus gpsStatus = owner.locationManager.getGpsStatus(null);
        switch (event) {
            // Event 2 (stopped) has no return and falls through into event 4 (satellite status),
            // so a stop also recounts the satellites.
            case 2:
                Ln.d("Satellites GPS Stop");
            case 4:
                Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                int usedCount = 0;
                Ln.d("Satellites: ##,used,s/n,az,el");
                while (iterator.hasNext()) {
                    GpsSatellite gpsSatellite = iterator.next();
                    Ln.d("Satellites: " + gpsSatellite.getPrn() + "," + gpsSatellite.usedInFix() + ","
                            + gpsSatellite.getSnr() + "," + gpsSatellite.getAzimuth() + "," + gpsSatellite.getElevation());
                    // The count uses SNR above 15 rather than usedInFix, so strong satellites are
                    // counted even if they were not part of a fix.
                    if (gpsSatellite.getSnr() > 15.0f) {
                        usedCount++;
                    }
                }
                owner.usedSatellites = usedCount;
                Ln.d("Satellites Used count : " + usedCount);
                return;
            case 3:
                Ln.d("Satellites First Fix: " + gpsStatus.getTimeToFirstFix());
                return;
            case 1:
                Ln.d("Satellites GPS Start");
                return;
            default:
                return;
        }
    }
}
