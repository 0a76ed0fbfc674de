/*
 * Turns the download worker's messages into listener callbacks and task state on the looper of the
 * thread that built the task. Start marks the task started; success, cancel and error mark it
 * stopped, which DownloadManager checks when it reuses or starts tasks. Progress carries kilobytes
 * done and total in arg1 and arg2, and success carries the file path in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {

	/**
	 * Codes read from msg.what, sent by DownloadRunnable.
	 */
	static final int MSG_CANCEL = 3;

	static final int MSG_SUCCESS = 2;

	static final int MSG_PROGRESS = 1;

	static final int MSG_ERROR = -1;

	static final int MSG_START = 0;

	final DownloadTask task;
	DownloadHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START:// 开始
			task.state = DownloadTask.STATE_START;
			if (task.listeners != null || !task.listeners.isEmpty()) {
				for (DownloadListener listener : task.listeners) {
					listener.onStart();

				}
			}
			break;
		case MSG_PROGRESS:// 下载中
			if (task.listeners != null || !task.listeners.isEmpty()) {
				for (DownloadListener listener : task.listeners) {

					listener.onProgress(msg.arg1,msg.arg2);
				}
			}
			break;
		case MSG_SUCCESS:// 成功
			task.state = DownloadTask.STATE_STOP;
			if (task.listeners != null || !task.listeners.isEmpty()) {
				for (DownloadListener listener : task.listeners) {
					listener.onSuccess(String.valueOf(msg.obj));

				}
			}
			break;
		case MSG_CANCEL:// 取消
			task.state = DownloadTask.STATE_STOP;
			if (task.listeners != null || !task.listeners.isEmpty()) {
				for (DownloadListener listener : task.listeners) {
					listener.onCancel();
				}
			}
			break;
		case MSG_ERROR:// 错误
			task.state = DownloadTask.STATE_STOP;
			Exception exception = (Exception) msg.obj;
			if (task.listeners != null || !task.listeners.isEmpty()) {
				for (DownloadListener listener : task.listeners) {
					listener.onFailure();
				}
			}
			break;
		default:
			break;
		}
	}
}
