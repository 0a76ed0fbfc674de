/*
 * Collects device and app facts as strings: a device id, manifest meta-data values, screen size,
 * SIM operator name, network type and version name. The constructor keeps the application context
 * and the telephony service, and it takes the package name from the context passed in. Each getter
 * reads from the system again on every call, and nothing is cached. The meta-data, version and
 * device id getters catch their failures and return a fallback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import roboguice.util.Ln;
import roboguice.util.Strings;

final class DeviceInfo {
	private Context context;
	private TelephonyManager telephonyManager;
	private final String packageName;

	DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
		this.telephonyManager = ((TelephonyManager) this.context
				.getSystemService("phone"));

		this.packageName = context.getPackageName();
	}

	/**
	 * Returns the IMEI, or, if it is unavailable, the first 15 hex digits of
	 * an MD5 hash over build, android id and MAC address.
	 */
	private static String computeDeviceId(Context context) {
		String deviceId;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService("phone");
			if (telephonyManager != null) {
				deviceId = telephonyManager.getDeviceId();
			} else {
				deviceId = null;
			}
			if (Strings.isEmpty(deviceId)) {
				// Because the expression starts with a String, each length % 10 is appended as one
				// digit rather than summed, so a 12-character BOARD adds "2". The result is "35"
				// plus 13 digits.
				String buildInfo = "35" + Build.BOARD.length() % 10
						+ Build.BRAND.length() % 10
						+ Build.CPU_ABI.length() % 10
						+ Build.DEVICE.length() % 10
						+ Build.DISPLAY.length() % 10
						+ Build.HOST.length() % 10 + Build.ID.length() % 10
						+ Build.MANUFACTURER.length() % 10
						+ Build.MODEL.length() % 10
						+ Build.PRODUCT.length() % 10
						+ Build.TAGS.length() % 10 + Build.TYPE.length()
						% 10 + Build.USER.length() % 10;
				String androidId = Settings.Secure.getString(
						context.getContentResolver(), "android_id");
				WifiManager wifiManager = (WifiManager) context
						.getSystemService("wifi");
				String mac = null;
				// A failed MAC lookup is only printed and leaves mac null, which is then
				// concatenated as the text "null".
				if (wifiManager != null) {
					try {
						mac = wifiManager.getConnectionInfo()
								.getMacAddress();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String combined = deviceId + buildInfo + androidId + mac + null;
				MessageDigest md5 = null;
				try {
					md5 = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException nsae) {
					nsae.printStackTrace();
				}
				// If MD5 is unavailable, md5 stays null and this call throws, so the outer catch
				// returns "DeviceId0".
				md5.update(combined.getBytes(), 0, combined.length());
				byte[] md5Bytes = md5.digest();
				String result = "";
				for (int index = 0; index < md5Bytes.length; index++) {
					// Masking turns the signed byte into 0–255, and values up to 15 get a leading
					// zero so every byte yields two hex digits: -13 becomes 243, "f3", while 10
					// becomes "0a".
					int tmp = md5Bytes[index] & 0xFF;
					if (tmp <= 15) {
						result = result + "0";
					}
					result = result + Integer.toHexString(tmp);
				}
				deviceId = result.toUpperCase();
				// The 16-byte digest gives 32 hex characters, uppercased and cut to the first 15.
				if (deviceId.length() > 15) {
					deviceId = deviceId.substring(0, 15);
				}
			}
		} catch (Throwable throwable) {
			// Any throwable anywhere in the computation yields the fixed id "DeviceId0".
			Ln.e(throwable);
			deviceId = "DeviceId0";
		}
		return deviceId;
	}

	public String getAppName() {
		String result = "";
		try {
			// Flag 128 requests the manifest meta-data bundle. A missing bundle throws and leaves
			// "", while a missing key returns null.
			result = this.context
					.getPackageManager()
					.getApplicationInfo(this.packageName, 128).metaData
					.getString("APP_NAME");
		} catch (Exception e) {
		}
		return result;
	}

	public String getClientType() {
		String clientType = "";
		try {
			clientType = this.context
					.getPackageManager()
					.getApplicationInfo(this.packageName, 128).metaData
					.getString("CLIENT_TYPE");
		} catch (Exception e) {
		}
		// Both a null and an empty value fall back to "android".
		return TextUtils.isEmpty(clientType) ? "android" : clientType;
	}

	public String getUmengChannel() {
		String umengChannel = "";
		try {
			umengChannel = this.context
					.getPackageManager()
					.getApplicationInfo(this.packageName, 128).metaData
					.getString("UMENG_CHANNEL");
		} catch (Exception e) {
		}
		return umengChannel;
	}

	public String getDeviceId() {
		return computeDeviceId(this.context);
	}

	public String getScreenSize() {
		DisplayMetrics displayMetrics = this.context.getResources()
				.getDisplayMetrics();
		// Height comes first, so a 1080x1920 portrait screen gives "1920*1080".
		return displayMetrics.heightPixels + "*"
				+ displayMetrics.widthPixels;
	}

	public String getOperatorName() {
		String operatorName = "";
		String simOperator = this.telephonyManager.getSimOperator();
		// When the SIM operator code contains "460", the characters at index 3 and 4 choose one of
		// three fixed names. Any other code, or a null one, yields "".
		if ((simOperator != null) && (simOperator.contains("460"))) {
			String networkCode = simOperator.substring(3, 5);
			if ("01".equals(networkCode))
				operatorName = "中国联通";
			else if ("03".equals(networkCode))
				operatorName = "中国电信";
			else if (("00".equals(networkCode)) || ("02".equals(networkCode)))
				operatorName = "中国移动";
		}
		return operatorName;
	}

	public String getNetworkType() {
		String networkType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context
				.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null) {
			int type = networkInfo.getType();
			// Types 1 and 0 are the platform's Wi-Fi and mobile constants; any other active type,
			// or having no active network, yields "".
			if (type == 1) {
				networkType = "WIFI";
			} else if (type == 0) {
				networkType = "MOBILE";
			}
		}
		return networkType;
	}

	public String getVersionName() {
		String versionName = "";
		try {
			versionName = this.context
					.getPackageManager()
					.getPackageInfo(this.packageName,
							PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
}
