package unnamed;

import android.text.TextUtils;

public final class UtmParams {
	public UtmParams() {
	}

	public static String[] getUtmParams() {
		// Flat key/value pairs: each even index holds a parameter name and the next index holds
		// its value. An empty cityId is sent as "".
		String[] utmParams = new String[] { "utm_source", AppConstants.channel,
				"utm_medium", "androidhd", "utm_term",
				String.valueOf(AppConstants.pendingCount), "utm_content", AppConstants.defaultImei,
				"utm_campaign", AppConstants.deviceId, "ci",
				AppConstants.channelName, "uuid",
				TextUtils.isEmpty(AppConstants.cityId) ? "" : AppConstants.cityId
		};
		return utmParams;
	}
}
