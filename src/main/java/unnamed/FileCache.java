/*
 * Stores responses as files named by the MD5 of the current key, preferring app-specific external
 * storage and falling back to the internal cache directory. Each lookup checks the external file
 * first and uses the internal one only when the external copy is missing or unreadable. setKey
 * must be called before any other operation, because every method derives its filename from key,
 * so an instance serves one key at a time. setMaxAge affects only isStale.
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
import java.io.OutputStream;

import roboguice.util.Ln;
import roboguice.util.Strings;

import com.sankuai.common.net.ResponseCache;

/**
 * 实现{@code ResponseCache}接口，将数据存储在文件里，不需要一次性放进内存。
 */
public final class FileCache implements ResponseCache {

    /**
     * Internal app cache directory, used as the fallback location.
     */
    private final File cacheDir;

    /**
     * Built from the external storage root and the package name; the constructor creates it only
     * when external storage is available.
     */
    private final File externalDir;

    /**
     * Age limit in milliseconds, compared against the file's modification time; it defaults to 0.
     */
    private long maxAge;

    private String key;

    public FileCache(Context context) {
        this.cacheDir = context.getCacheDir();

        String filepath = String.format("/Android/data/%s/cache/", context.getPackageName());
        externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + filepath);

        // A failed mkdirs is ignored: later opens in this directory then fail, and saveStream
        // falls back to cacheDir.
        if (!externalDir.exists() && NetworkUtils.isExternalStorageAvailable())
            externalDir.mkdirs();
    }

    @Override
    public final ResponseCache setMaxAge(long maxAge) {
        this.maxAge = maxAge;
        return this;
    }

    @Override
    public final ResponseCache setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Returns an open stream that the caller must close, or null if neither location has a
     * readable file.
     */
    @Override
    public final InputStream getStream() {
        String filename = Strings.md5(key);
        File file;

        file = new File(externalDir, filename);
        if (!file.exists() || !file.canRead()) {
            file = new File(cacheDir, filename);
        }

        if (file.exists() && file.canRead()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        return null;
    }

    @Override
    public final void saveStream(InputStream in) {
        String filename = Strings.md5(Strings.toString(key));
        File file = null;
        OutputStream out = null;

        // Writes externally unless storage is read-only. A failed open there falls back to the
        // internal directory, and if both opens fail the input is left unread.
        if (!NetworkUtils.isExternalStorageReadOnly()) {
            file = new File(externalDir, filename);
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                out = null;
            }
        }

        if (out == null) {
            file = new File(cacheDir, filename);
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                out = null;
            }
        }

        if (out != null) {
            try {
                // Copy errors are logged, not rethrown; the partial copy is removed.
                IoUtils2.copyStream(in, out);
            } catch (IOException e) {
                Ln.d(e);
                invalidate();
            } finally {
                IoUtils2.closeQuietly(out);
            }
        }
    }

    /**
     * True whenever a readable copy exists in either directory; maxAge plays no part here.
     */
    @Override
    public final boolean isFresh() {
        String filename = Strings.md5(key);
        boolean isFresh = true;
        File file = new File(externalDir, filename);

        // 优先从/sdcard路径中查找该文件
        if (!file.exists() || !file.canRead()) {
            file = new File(cacheDir, filename);

            if (!file.exists() || !file.canRead()) {
                isFresh = false;
            }
        }

        return isFresh;
    }

    /**
     * With maxAge 60000, a file modified 90 s ago gives 90000 > 60000, so it is stale; a missing
     * file is always stale.
     */
    @Override
    public final boolean isStale() {
        String filename = Strings.md5(key);
        File file = new File(externalDir, filename);
        boolean isStale = false;

        // 优先从/sdcard路径中查找该文件
        if (!file.exists() || !file.canRead()) {
            file = new File(cacheDir, filename);
        }

        if (file.exists() && file.canRead()) {
            isStale = System.currentTimeMillis() - file.lastModified() > maxAge;
        } else {
            isStale = true;
        }

        return isStale;
    }

    /**
     * Deletes the copy in both directories, not just the one reads would pick, so an older
     * fallback copy cannot be served afterwards.
     */
    @Override
    public final void invalidate() {
        String filename = Strings.md5(key);
        File file = new File(externalDir, filename);

        if (file.exists() && file.canWrite()) {
            file.delete();
        }

        file = new File(cacheDir, filename);

        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    /**
     * Returns the chosen file's modification time in epoch milliseconds, or 0 when neither copy is
     * readable.
     */
    @Override
    public final long getExpiry() {
        String filename = Strings.md5(key);
        File file = new File(externalDir, filename);

        // 优先从/sdcard路径中查找该文件
        if (!file.exists() || !file.canRead()) {
            file = new File(cacheDir, filename);
        }

        return file.exists() && file.canRead() ? file.lastModified() : 0L;
    }
}
