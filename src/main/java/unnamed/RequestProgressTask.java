/*
 * Holds the interceptor, the listener and the request-start snapshot, which ProgressInterceptor
 * posts to the main thread before a request is sent.
 */
package unnamed;

final class RequestProgressTask implements Runnable {
	final ProgressInterceptor interceptor;
	final ProgressListener progress;
	final ProgressState state;

	RequestProgressTask(ProgressInterceptor interceptor,
			ProgressListener progress, ProgressState state) {
		this.interceptor = interceptor;
		this.progress = progress;
		this.state = state;
	}

	public final void run() {
	}
}
