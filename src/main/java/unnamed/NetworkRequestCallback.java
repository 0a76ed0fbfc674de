/*
 * Handles the result of a GearsLocationProvider location request and manages its retries and
 * queue. An error reposts lastRequest until there have been more than three failures since the
 * last success, then reports failure. A success delivers the Location to every listener, sends any
 * request queued in the meantime and resets the failure count.
 */
package unnamed;

import android.location.Location;

import com.sankuai.common.net.ResultCallback;

final class NetworkRequestCallback implements ResultCallback {
    private int failureCount;
    final GearsLocationProvider controller;

    NetworkRequestCallback(GearsLocationProvider controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(Exception exception) {
        this.failureCount++;
        // The finished request's callback is detached before a replacement is built, so that
        // request cannot call back again.
        this.controller.pendingRequest.setCallback(null);
        // failureCount resets only on success, so errors 1 to 3 each trigger a retry and the
        // fourth reports failure.
        if (this.failureCount <= 3) {
            this.controller.pendingRequest = this.controller.postRequest(this.controller.lastRequest);
            this.controller.pendingRequest.execute();
            return;
        }
        this.controller.notifyFailed(new LocateException("Gears Net Error", exception));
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
        for (LocateListener locateListener : this.controller.listeners) {
            locateListener.onLocated(location);
        }
        this.controller.pendingRequest.setCallback(null);
        // Promoting queuedRequest makes it the body used for later retries. If nothing was queued,
        // lastRequest becomes null and no request is sent.
        this.controller.lastRequest = this.controller.queuedRequest;
        this.controller.queuedRequest = null;
        if (this.controller.lastRequest != null) {
            this.controller.pendingRequest = this.controller.postRequest(this.controller.lastRequest);
            this.controller.pendingRequest.execute();
        }
        this.failureCount = 0;
    }
}
