/*
 * Passes the outcome of a coordinate-conversion request back to a NetworkLocationProvider. On
 * success, it hands the resulting Location to every registered listener; on failure, it logs the
 * error and reports it through the provider's fail method. The start, interrupt and finally hooks
 * do nothing.
 */
package unnamed;

import android.location.Location;

import java.util.Iterator;

import roboguice.util.Ln;

import com.sankuai.common.net.ResultCallback;

final class LocationResultCallback implements ResultCallback {

    final NetworkLocationProvider task;

    LocationResultCallback(NetworkLocationProvider task) {
        this.task = task;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(Object data) {
        // The result must be a Location; any other type throws ClassCastException here.
        Location location = (Location) data;

        Iterator<LocateListener> i = task.listeners.iterator();

        LocateListener listener;
        while (i.hasNext()) {
            listener = (LocateListener) i.next();
            listener.onLocated(location);
        }
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onError(Exception e) {
        Ln.e(e);

        LocateException ex = new LocateException("网络定位坐标转换失败", e);
        task.fail(ex);
    }
}
