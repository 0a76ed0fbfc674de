/*
 * Carries a stream and its progress snapshot to the main thread, where ProgressInputStream posts
 * it.
 */
package unnamed;

final class ProgressReadTask implements Runnable {

    final ProgressInputStream stream;
    final ProgressState state;

    ProgressReadTask(ProgressInputStream stream, ProgressState state) {
        this.stream = stream;
        this.state = state;
    }

    @Override
	public final void run() {
    }
}
