/*
 * Worker body that DownloadTask.start2 runs on a new thread. It fetches the task's url, streams
 * the body into the task's file in 64 KB chunks, and reports each stage through the task's handler
 * so listeners run on the handler's thread. The volatile cancelled flag is checked before each
 * read, and the run ends with a cancel, success or error message.
 */
package unnamed;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class DownloadRunnable implements Runnable {

	final DownloadTask task;
	DownloadRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {

		File saveFile = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			task.handler.sendMessage(task.handler
					.obtainMessage(DownloadHandler.MSG_START));

			HttpResponse response = HttpUtils2.executeGet(DownloadTask.mApplication, task.url,
					false);
			inputStream = response.getEntity().getContent();
			// The length bounds the loop and scales progress. A value of 0 or below means unknown:
			// the stream is read to its end and no progress is posted.
			int contentLength = (int) response.getEntity().getContentLength();
			if (inputStream == null) {
				task.handler.sendMessage(task.handler.obtainMessage(
						DownloadHandler.MSG_ERROR, new Exception(
								"the inputStream is null")));
				return;
			}
			saveFile = new File(task.filePath);
			saveFile.deleteOnExit();
			outputStream = new FileOutputStream(saveFile);

			// 发送至handler 0 当前下载的进度 n 下载 N的总的比例
			int total = 0, r;
			int lastR = 0;
			long lastT = 0;
			long nowT=0;
			byte[] tmp = new byte[1024 * 64];
			// The loop ends on cancel, on reaching the declared length, or when read returns -1.
			while (!task.cancelled && (contentLength <= 0 || total < contentLength)) {
				r = inputStream.read(tmp);
				if (r == -1) {
					break;// 到达文件尾部
				}
				outputStream.write(tmp, 0, r);
				total += r;
				// r is reused as a whole percentage. The long cast keeps total*100 from
				// overflowing int for bodies above about 21 MB. For example, 3,000,000 of
				// 12,000,000 bytes gives 25.
				r = contentLength > 0 ? (int) ((long) total * 100 / contentLength) : 0;

				nowT=System.currentTimeMillis();
				// A post needs a higher percentage and more than 200 ms since the last post. A
				// rise held back by the time check is sent with a later chunk. Since lastT starts
				// at 0, the first rise always posts. Sizes go out in whole kilobytes.
				if (r > lastR) {
					if (nowT-lastT>200) {
						task.handler.sendMessage(task.handler.obtainMessage(
								DownloadHandler.MSG_PROGRESS, total / 1024,
								contentLength / 1024));
						lastR = r;
						lastT=nowT;
					}
					
				}
				
			}

			if (task.cancelled) {
				task.handler.sendMessage(task.handler
						.obtainMessage(DownloadHandler.MSG_CANCEL));
			} else {
				task.handler.sendMessage(task.handler.obtainMessage(
						DownloadHandler.MSG_SUCCESS, task.filePath));
			}
		} catch (Exception e) {
			if (saveFile != null) {
				saveFile.deleteOnExit();
			}
			task.handler.sendMessage(task.handler.obtainMessage(
					DownloadHandler.MSG_ERROR, new Exception("下载出错了")));
		} finally {
			// Both streams are closed on every path, including the early return for a null stream.
			IoUtils2.closeQuietly(inputStream);
			IoUtils2.closeQuietly(outputStream);
		}
	}
}
