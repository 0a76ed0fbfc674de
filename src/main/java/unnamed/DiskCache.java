/*
 * Response cache storing each entry as one file named by the MD5 of the current key, in an
 * external-storage cache directory when possible and otherwise in the app's internal cache
 * directory. setKey and setMaxAge configure it fluently and must come before the per-entry calls,
 * which all hash the key; reads prefer the external copy and fall back to the internal one.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.sankuai.common.net.ResponseCache;
import roboguice.util.Ln;
import roboguice.util.Strings;

/** 磁盘缓存 */
public final class DiskCache implements ResponseCache {
	private final File internalCacheDir; // 内部存储cache目录
	private final File externalCacheDir; // sd卡上的缓存目录
	private String key;
	private long maxAge;

	public DiskCache(Context context, String cacheDir) {
		internalCacheDir = context.getCacheDir();
		// The external directory is the external storage root plus
		// /Android/data/<package>/cache/<cacheDir>; it is created only when external storage is
		// available.
		String sdkCacheDir = String.format("/Android/data/%s/cache/%s",
				context.getPackageName(), cacheDir);
		externalCacheDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + sdkCacheDir);
		if (!externalCacheDir.exists() && NetworkUtils.isExternalStorageAvailable()) {
			externalCacheDir.mkdirs();
		}
	}

	@Override
	public final ResponseCache setMaxAge(long maxAgeMS) {
		this.maxAge = maxAgeMS;
		return this;
	}

	@Override
	public final ResponseCache setKey(String key) {
		this.key = key;
		return this;
	}

	@Override
	public final InputStream getStream() {
		// Returns an open stream the caller must close, or null when neither directory holds a
		// readable file.
		String hashedKey = Strings.md5(key);
		File cacheFile = new File(externalCacheDir, hashedKey);
		if (!cacheFile.exists() || !cacheFile.canRead()) {
			cacheFile = new File(internalCacheDir, hashedKey);
		}

		if (cacheFile.exists() && cacheFile.canRead()) {
			try {
				return new FileInputStream(cacheFile);
			} catch (FileNotFoundException e) {
			}
		}
		return null;
	}

	@Override
	public final void saveStream(InputStream stream) {
		String hashedKey = Strings.md5(Strings.toString(key));
		FileOutputStream fos = null;
		// Writes go to external storage unless it is read-only or the file cannot be opened there,
		// then to internal storage.
		if (!NetworkUtils.isExternalStorageReadOnly()) {
			File cacheFile = new File(externalCacheDir, hashedKey);
			try {
				fos = new FileOutputStream(cacheFile);
			} catch (FileNotFoundException e) {
			}
		}
		if (fos == null) {
			File cacheFile = new File(internalCacheDir, hashedKey);
			try {
				fos = new FileOutputStream(cacheFile);
			} catch (FileNotFoundException e) {
			}
		}
		if (fos != null) {
			try {
				// A failed copy deletes this key's files so a partial entry is not read back
				// later; the input stream is left open.
				IoUtils2.copyStream(stream, fos);
			} catch (IOException e) {
				Ln.d(e);
				invalidate();
			} finally {
				IoUtils2.closeQuietly(fos);
			}
		}
	}

	@Override
	public final boolean isFresh() {
		// Only presence is checked here; age against maxAge is judged by isStale.
		String hashedKey = Strings.md5(key);
		File cacheFile = new File(externalCacheDir, hashedKey);
		boolean exists = cacheFile.exists();
		boolean canRead = cacheFile.canRead();
		if (exists && canRead) {
			return true;
		}
		cacheFile = new File(internalCacheDir, hashedKey);
		exists = cacheFile.exists();
		canRead = cacheFile.canRead();
		return (exists && canRead);
	}

	@Override
	public final boolean isStale() {
		String hashedKey = Strings.md5(key);
		File cacheFile = new File(externalCacheDir, hashedKey);
		boolean exists = cacheFile.exists();
		boolean canRead = cacheFile.canRead();
		if (!exists || !canRead) {
			cacheFile = new File(internalCacheDir, hashedKey);
		}

		exists = cacheFile.exists() && cacheFile.canRead();
		// Stale when there is no readable entry or its age exceeds maxAge: maxAge 60000 and a file
		// written 90 s ago gives 90000 > 60000, so stale.
		return exists ? (System.currentTimeMillis() - cacheFile.lastModified() > maxAge)
				: true;
	}

	@Override
	public final void invalidate() {
		// Both copies are removed so a fallback read cannot return an older internal entry.
		String hashedKey = Strings.md5(key);
		File cacheFile = new File(externalCacheDir, hashedKey);
		if (cacheFile.exists() && cacheFile.canWrite()) {
			cacheFile.delete();
		}
		cacheFile = new File(internalCacheDir, hashedKey);
		if (cacheFile.exists() && cacheFile.canWrite()) {
			cacheFile.delete();
		}
	}

	@Override
	public final long getExpiry() {
		String hashedKey = Strings.md5(key);
		File cacheFile = new File(externalCacheDir, hashedKey);
		boolean exists = cacheFile.exists();
		boolean canRead = cacheFile.canRead();
		if (!exists || !canRead) {
			cacheFile = new File(internalCacheDir, hashedKey);
		}

		exists = cacheFile.exists();
		canRead = cacheFile.canRead();
		// Returns the entry's last-modified time in milliseconds, or 0 when there is none.
		return (exists && canRead) ? cacheFile.lastModified() : 0;
	}

	public final void clear() {
		// internalCacheDir is the app's whole cache directory, so this deletes every writable
		// top-level file there, not only this cache's entries.
		File[] files = internalCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.canWrite()) {
					file.delete();
				}
			}
		}

		files = externalCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.canWrite()) {
					file.delete();
				}
			}
		}

	}
}
