/*
 * Returns "" for a null or empty URL; otherwise replaces every "/w.h/" with "/160.96/".
 */
package unnamed;

import android.text.TextUtils;

public final class UrlUtils {

	public static String normalizeImageUrl(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return "";
		}
		return imageUrl.replace("/w.h/", "/160.96/");
	}

}
