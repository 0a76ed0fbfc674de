package unnamed;

import android.os.Environment;

/** State of the external storage that the file caches use. */
public final class NetworkUtils {
	private NetworkUtils() {
	}

	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isExternalStorageReadOnly() {
		return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
