/*
 * Runnable posted by LbsLocationProvider that fails the whole session with a timeout when it runs.
 */
package unnamed;

final class LbsTimeoutTask implements Runnable {
    final LbsLocationProvider owner;

    LbsTimeoutTask(LbsLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fail(new LocateException("Network Location Timeout"));
    }
}
