/*
 * Builds a flat array of seven tracking pairs from AppConstants values, in key, value order; a
 * null or empty uuid becomes an empty string.
 */
package unnamed;

import android.text.TextUtils;

public final class UtmParams {
	public UtmParams() {
	}

	public static String[] getUtmParams() {
		String[] utmParams = new String[] { "utm_source", AppConstants.channel,
				"utm_medium", "androidhd", "utm_term",
				String.valueOf(AppConstants.versionCode), "utm_content", AppConstants.defaultImei,
				"utm_campaign", AppConstants.deviceId, "ci",
				AppConstants.cityId, "uuid",
				TextUtils.isEmpty(AppConstants.uuid) ? "" : AppConstants.uuid
		};
		return utmParams;
	}
}
