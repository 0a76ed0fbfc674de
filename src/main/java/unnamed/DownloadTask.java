/*
 * Holds one download: its url, target path, state and listeners, plus a worker runnable and a
 * handler bound to this task. start2 clears the cancel flag and runs the worker on a new thread.
 * cancel only sets the flag, which the worker reads between chunks. State changes arrive through
 * the handler's messages.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public final class DownloadTask {
	static final int STATE_STOP = 1;
	static final int STATE_START = 0;

	int state = STATE_STOP;

	String url;

	String filePath;

	/**
	 * Written by the caller's thread and read by the worker thread, hence volatile.
	 */
	volatile boolean cancelled = false;

	private Runnable downloadRunnable = new DownloadRunnable(this);

	/**
	 * Built with the task, so it uses the constructing thread's looper and all listener callbacks
	 * run there; that thread needs a looper.
	 */
	Handler handler = new DownloadHandler(this);

	List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	/**
	 * Shared by all tasks and passed by the worker to the HTTP call.
	 */
	@Inject
	static Application mApplication;

	public final int getState() {
		return state;
	}


	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public final void addListener(DownloadListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(DownloadListener removeListener) {
		this.listeners.remove(removeListener);
	}

	public final void clearListeners() {
		this.listeners.clear();
	}

	public final void start2() {
		// At least one listener is required; otherwise an exception is thrown and no thread
		// starts.
		if (listeners == null || listeners.isEmpty()) {
			throw new RuntimeException(
					"the listeners are null, please call setListener before call download");
		}
		cancelled = false;
		new Thread(downloadRunnable).start();
	}

	public final void cancel() {
		cancelled = true;
	}
}
