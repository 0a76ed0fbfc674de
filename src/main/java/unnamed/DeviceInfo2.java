package unnamed;

import android.content.Context;

/** Static access to DeviceInfo for callers outside this package. */
public final class DeviceInfo2 {
	private DeviceInfo2() {
	}

	public static String getDeviceId(Context context) {
		return new DeviceInfo(context).getDeviceId();
	}
}
