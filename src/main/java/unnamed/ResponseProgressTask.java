/*
 * Holds the interceptor, the listener and the response snapshot with the expected length; it is
 * posted to the main thread once a response entity is wrapped.
 */
package unnamed;

final class ResponseProgressTask implements Runnable {
	final ProgressInterceptor interceptor;
	final ProgressListener progress;
	final ProgressState state;

	ResponseProgressTask(ProgressInterceptor interceptor,
			ProgressListener progress, ProgressState state) {
		this.interceptor = interceptor;
		this.progress = progress;
		this.state = state;
	}

	public final void run() {
	}
}
