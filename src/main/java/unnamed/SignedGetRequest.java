/*
 * Cached GET request whose URL, once the parent has built it, gets UtmParams appended; when
 * UtmParams returns null the URL is unchanged.
 */
package unnamed;

import com.sankuai.common.net.CachedRequest;

public final class SignedGetRequest<T> extends CachedRequest<T> {
	@Override
	protected final String buildUrl() {
		String urlString = super.buildUrl();
		String[] utmParams = UtmParams.getUtmParams();
		if (utmParams != null) {
			urlString = UrlBuilder.appendParams(urlString, utmParams);
		}
		return urlString;
	}
}
