/*
 * Background task that deletes top-level files from the app's internal cache directory and from
 * its cache path on external storage, leaving subdirectories alone. A readable file is removed
 * once its last-modified time is at least seven days old. Every file is removed when AppUtils
 * reports that the whole internal or external cache should be cleared.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import roboguice.util.RoboAsyncTask;

public class CacheCleanupTask extends RoboAsyncTask {
	private File cacheDir;
	private File externalCacheDir;
	/**
	 * 86400 * 1000 * 7 = 604,800,000 ms, or seven days, which still fits in int before widening to
	 * long.
	 */
	private long maxAgeMillis = 86400 * 1000 * 7;

	public CacheCleanupTask(Context ctx) {
		this(ctx, 86400 * 1000 * 7);
	}

	private CacheCleanupTask(Context ctx, long maxAgeMillis) {
		super(ctx);
		this.cacheDir = ctx.getCacheDir();
		File sdCardPath = Environment.getExternalStorageDirectory();
		String cacheSubPath = String.format("/Android/data/%s/cache/", ctx.getPackageName());
		externalCacheDir = new File(sdCardPath.getAbsolutePath() + cacheSubPath);
	}

	private boolean isExpired(File f) {
		return f != null && f.canRead() && (f.lastModified() + maxAgeMillis <= System.currentTimeMillis());
	}

	@Override
	public Object call() {
		// clean data/data cache
		File[] fs = cacheDir.listFiles();
		boolean clearAllInternal = AppUtils.shouldClearInternalCache();
		if (fs != null) {
			for (File f : fs) {
				if (f.isDirectory())
					continue;
				if (clearAllInternal || isExpired(f))
					f.delete();
			}
		}
		// clean sdcard cache
		File[] sdFs = externalCacheDir.listFiles();
		boolean clearAllExternal = AppUtils.shouldClearExternalCache();
		if (sdFs != null) {
			for (File f : sdFs) {
				if (f.isDirectory())
					continue;
				if (clearAllExternal || isExpired(f))
					f.delete();
			}
		}
		return null;
	}
}
