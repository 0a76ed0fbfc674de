/*
 * Lets at most two image requests run at once and queues the rest. Each finished BitmapLoadTask
 * decrements runningCount and starts the next queued request.
 */
package unnamed;

import android.content.Context;

import java.util.PriorityQueue;
import java.util.Queue;

public final class ImageLoadScheduler implements RequestScheduler {
	final ImageLoadListener callback;
	int runningCount = 0;
	final Queue<ImageRequest> pendingQueue = new PriorityQueue<>();
	Context context;

	public ImageLoadScheduler(ImageLoadListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	final void startTask(ImageRequest request) {
		BitmapLoadTask task = new BitmapLoadTask(this);
		this.runningCount = (1 + this.runningCount);
		task.start(request);
	}

	@Override
	public final void submit(ImageRequest request) {
		if (request == null) {
			return;
		}
		this.pendingQueue.remove(request);
		// Example: with two tasks running, a third request is queued and starts when one of them
		// finishes.
		if (this.runningCount < 2)
			startTask(request);
		else
			this.pendingQueue.offer(request);
	}
}
