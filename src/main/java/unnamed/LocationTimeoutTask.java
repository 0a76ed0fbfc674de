/*
 * A Runnable that, when run, fails the provider with a timeout LocateException; its caller decides
 * when that happens.
 */
package unnamed;

final class LocationTimeoutTask implements Runnable {

    final NetworkLocationProvider task;

    LocationTimeoutTask(NetworkLocationProvider task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LocateException e = new LocateException("Network Location Timeout");
        task.fail(e);
    }
}
