/*
 * Loads one image per task. In the background it reads the URL's stream from a file cache and
 * decodes it, returning either the bitmap or the error as a plain Object. On the main thread it
 * then frees a slot in the owning ImageLoadScheduler, starts the next queued request and reports
 * the outcome to the scheduler's callback.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;

import com.sankuai.common.net.ResponseCache;

import roboguice.util.Ln;

/**
 * 图片加载处理类
 */
final class BitmapLoadTask extends BaseAsyncTask<String, Void, Object> {

	/**
	 * Held from start until onPostExecute so the callback can be told which request finished;
	 * cleared afterwards.
	 */
	private ImageRequest request;
	final ImageLoadScheduler owner;

	BitmapLoadTask(ImageLoadScheduler owner) {
		this.owner = owner;
	}

	/**
	 * 获取Bitmap
	 * 
	 * @param params 请求参数
	 * @return 图片对象，失败时为异常
	 */
	private Object loadBitmap(String... params) {
		InputStream is = null;
		try {
			String str = params[0];
			ResponseCache cache = new FileCache(owner.context);
			cache.setKey(str);
			is = cache.getStream();
			// A cache miss and a failed decode both become ImageLoadException. It is returned, not
			// thrown, so onPostExecute can tell the outcome from the result's type.
			if (is == null) {
				throw new ImageLoadException("Bitmap is null");
			}
			BitmapDecoder decoder = new BitmapDecoder();
			Bitmap bitmap = decoder.decode(is);
			if (bitmap == null) {
				throw new ImageLoadException("Bitmap is null");
			}
			return bitmap;
		} catch (ImageLoadException e) {
			Throwable error = e;
			Ln.d(e);
			return error;
		} catch (Throwable e) {
			Ln.d(e);
			return e;
		}finally {
			IoUtils2.closeQuietly(is);  
		}
	}

	/**
	 * start load task
	 * 
	 * @param request 请求
	 */
	public final void start(ImageRequest request) {
		// Stored before execute because an AsyncTask runs only once per instance, and
		// onPostExecute needs this request.
		this.request = request;
		execute(new String[] { request.getUrl() });
	}

	@Override
	protected final Object doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Frees the slot before polling so the next request starts at once; the PriorityQueue
		// picks it by its ordering, not by arrival.
		owner.runningCount = (-1 + owner.runningCount);
		ImageRequest nextRequest = owner.pendingQueue.poll();
		if (nextRequest != null) {
			owner.startTask(nextRequest);
		}

		if (owner.callback != null) {
			if ((result instanceof Bitmap)) {
				owner.callback.onBitmapLoaded(request, (Bitmap) result);
			} else {
				if ((result instanceof Throwable)) {
					if (result instanceof Exception) {
						owner.callback.onLoadFailed(owner, request, (Exception) result);
					}else {
						// Throwables that are not Exceptions reach the callback as a generic
						// Exception, without the original error.
						owner.callback.onLoadFailed(owner, request, new Exception("an throwable as error"));
					}
					
				}
			}
		}
		request = null;
	}

}
