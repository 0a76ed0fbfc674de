/*
 * Process-wide registry of download tasks. getTask hands out a task for a url and path. It prefers
 * an exact match, then any stopped task, and rebinds whichever it picks. enqueue records the task
 * and starts it unless a task for the same url and path is already running. Listeners must be
 * added between these two calls, because starting a task without any listener throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件下载管理器类
 * 
 */
public final class DownloadManager {

	private static DownloadManager instance;

	private List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 根据url和存储路径取DownloadTask
	 * 
	 * @param url
	 *            url
	 * @param path
	 *            文件存储路径
	 * @return DownloadTask
	 */

	public final DownloadTask getTask(String url, String path) {
		DownloadTask temp = null;
		for (DownloadTask task : tasks) {
			if (task.getUrl().equals(url) && task.getFilePath().equals(path)) {
				temp = task;
				break;
			}
		}
		if (temp == null) {
			// 如果在历史中没找到相同的，则再找一个停止状态的
			for (DownloadTask task : tasks) {
				if (task.getState() == DownloadTask.STATE_STOP) {
					temp = task;
					break;
				}
			}
		}
		if (temp == null) {
			temp = new DownloadTask();
		}
		// The chosen task is rebound here, so a stopped task left from another download now points
		// at the new url and path.
		temp.setUrl(url);
		temp.setFilePath(path);
		return temp;
	}

	/**
	 * 加入下载队列
	 * 
	 * @param task
	 *            下载任务
	 */

	public final void enqueue(DownloadTask task) {
		boolean isInProgress = false;
		// Only the first task with the same url and path decides. If it is stopped, or none
		// matches, the task is added and started, so one task object can appear in the list more
		// than once.
		for (DownloadTask temp : tasks) {
			if (temp.getUrl().equals(task.getUrl())
					&& temp.getFilePath().equals(task.getFilePath())) {
				isInProgress = (temp.getState() == DownloadTask.STATE_START);
				break;
			}
		}
		if (!isInProgress) {
			tasks.add(task);
			task.start2();
		}
	}
}
