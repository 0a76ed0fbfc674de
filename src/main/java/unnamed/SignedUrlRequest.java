/*
 * GET request whose URL is the parent's built URL with UtmParams appended. SignedDeleteRequest
 * extends it and inherits this URL building.
 */
package unnamed;

import com.sankuai.common.net.HttpGetRequest;

public class SignedUrlRequest<T> extends HttpGetRequest<T> {
	public SignedUrlRequest() {
	}

	public SignedUrlRequest(String urlString) {
		setUrl(urlString);
	}

	public SignedUrlRequest(String s, String[] paramsArray) {
		this(s);
		// Unlike SignedPostRequest, this passes null params through unchanged.
		setParams(paramsArray);
	}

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
