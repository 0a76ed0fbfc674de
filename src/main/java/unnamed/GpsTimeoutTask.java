/*
 * Runnable that reports a timeout failure to the GearsLocationProvider controller when it runs.
 */
package unnamed;

final class GpsTimeoutTask implements Runnable {
    final GearsLocationProvider controller;

    GpsTimeoutTask(GearsLocationProvider controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.notifyFailed(new LocateException("Gears Timeout"));
    }
}
