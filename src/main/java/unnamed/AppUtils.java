package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** Application, network, screen and storage facts used across the app. */
public final class AppUtils {
	/** Free space under which a whole cache is cleared instead of its expired files only. */
	private static final long LOW_SPACE = 10L * 1024 * 1024;

	private static ConnectivityManager connectivity;

	private AppUtils() {
	}

	/** A value of the application's meta-data in the manifest, or null. */
	public static Object getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void init(Context context) {
		connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = connectivity != null ? connectivity
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The APN of the active network (its extra info), or null. */
	public static String getApnName(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? null : info.getExtraInfo();
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isScreenOff(Context context) {
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return power != null && !power.isScreenOn();
	}

	/** A forced update is pending, so the check runs again even if it ran today. */
	public static boolean needsUpdateCheck(Context context) {
		return CacheStore.getInstance(context).isCachForceUpdateFlag();
	}

	private static boolean isLowOnSpace(File dir) {
		try {
			return new StatFs(dir.getPath()).getAvailableBytes() < LOW_SPACE;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static boolean shouldClearInternalCache() {
		return isLowOnSpace(Environment.getDataDirectory());
	}

	public static boolean shouldClearExternalCache() {
		return NetworkUtils.isExternalStorageAvailable() && isLowOnSpace(Environment.getExternalStorageDirectory());
	}

	/** After crashes in a row, drops the cached responses and images that may cause them. */
	public static void handleRepeatedCrash(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Makes web addresses and phone numbers in the text tappable links. */
	public static void applyStyle(TextView textView) {
		Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}

	/** A distance in metres as {unit, value}: "米" under 1 km, else "公里" with one decimal. */
	public static String[] formatDistance(double metres) {
		return metres < 1000 ? new String[] { "米", String.valueOf((int) metres) }
				: new String[] { "公里", String.format("%.1f", metres / 1000) };
	}
}
