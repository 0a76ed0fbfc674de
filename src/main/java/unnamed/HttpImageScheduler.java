/*
 * Lets at most three image requests run at once and keeps the rest in a priority queue; startTask
 * gives each request to a new BitmapLoadTask2 and counts it as running.
 */
package unnamed;

import android.content.Context;

import java.util.PriorityQueue;
import java.util.Queue;

import org.apache.http.client.HttpClient;

public final class HttpImageScheduler implements RequestScheduler {
	final HttpClient httpClient;
	final ImageLoadListener callback;
	int runningCount = 0;
	final Queue<ImageRequest> pendingQueue = new PriorityQueue<>();
	Context context;

	public HttpImageScheduler(ImageLoadListener callback, Context context,
			HttpClient httpClient) {
		this.callback = callback;
		this.context = context;
		this.httpClient = httpClient;
	}

	final void startTask(ImageRequest request) {
		BitmapLoadTask2 task = new BitmapLoadTask2(this, (byte) 0);
		this.runningCount = (1 + this.runningCount);
		task.load(request);
	}

	@Override
	public final void submit(ImageRequest request) {
		if (request == null) {
			return;
		}

		// Removing an equal queued request first means a resubmitted request is never queued
		// twice; it is then either started or queued again.
		this.pendingQueue.remove(request);
		if (this.runningCount < 3)
			startTask(request);
		else
			this.pendingQueue.offer(request);
	}
}
