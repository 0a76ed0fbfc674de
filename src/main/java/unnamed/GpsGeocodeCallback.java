/*
 * Receives the outcome of the GPS reverse-geocoding request for GpsLocationProvider. A success
 * hands the updated Location to every current listener and leaves the GPS session running. An
 * error is logged and ends the session through notifyFailure, which reports failure to each
 * listener and clears them all.
 */
package unnamed;

import android.location.Location;

import roboguice.util.Ln;

import com.sankuai.common.net.ResultCallback;

final class GpsGeocodeCallback implements ResultCallback {
    final GpsLocationProvider owner;

    GpsGeocodeCallback(GpsLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Exception exception) {
        Ln.e(exception);
        this.owner.notifyFailure(new LocateException("网络定位坐标转换失败", exception));
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onInterrupted(Exception exception) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        Location location = (Location) obj;
        for (LocateListener locateListener : this.owner.listeners) {
            locateListener.onLocated(location);
        }
    }
}
