/*
 * DELETE form of SignedUrlRequest. It builds the URL the same way, with UtmParams appended, and
 * sends it as an HTTP DELETE.
 */
package unnamed;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;

public final class SignedDeleteRequest<T> extends SignedUrlRequest<T> {
	public SignedDeleteRequest() {
	}

	public SignedDeleteRequest(String s, String[] paramsArray) {
		super(s, paramsArray);
	}

	@Override
	protected final HttpUriRequest createRequest() {
		return new HttpDelete(buildUrl());
	}
}
