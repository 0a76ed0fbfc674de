/*
 * POST request that appends UtmParams to its URL and sends its params as the body. createRequest
 * builds the URI, gets the POST object from the parent and sets the entity. A malformed URI is
 * rethrown unchecked, while a failure building the body is only logged, and the request is
 * returned without that body.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import com.sankuai.common.net.HttpPostRequest;

import roboguice.util.Ln;

public class SignedPostRequest<T> extends HttpPostRequest<T> {

	public SignedPostRequest() {
		super();
	}

	private SignedPostRequest(String s) {
		setUrl(s);
	}

	public SignedPostRequest(String s, String[] paramsArray) {
		this(s);
		// Null params become an empty array, so buildEntity can read the length without a null
		// check.
		setParams(paramsArray == null ? new String[0] : paramsArray);
	}

	private HttpEntity buildEntity(String[] params) throws UnsupportedEncodingException {
		HttpEntity entity;
		int i;
		// A single param is sent verbatim as a UTF-8 text body. Otherwise params alternate name
		// and value, so {"a","1","b","2"} becomes a=1&b=2. An odd trailing name is dropped, and an
		// empty array gives an empty form.
		if (params.length == 1) {
			entity = new StringEntity(params[0], "UTF-8");
		} else {
			ArrayList pairs = new ArrayList(super.params.length + 1);
			i = 0;
			while (i < super.params.length - 1) {
				pairs.add(new BasicNameValuePair(super.params[i], super.params[(i + 1)]));
				i += 2;
			}
			entity = new UrlEncodedFormEntity(pairs, "UTF-8");
		}
		return entity;
	}

	@Override
	protected final HttpUriRequest createRequest() {
		try {
			String urlString = url;
			String[] utmParams = UtmParams.getUtmParams();
			if (utmParams != null) {
				urlString = UrlBuilder.appendParams(urlString, utmParams);
			}
			HttpEntityEnclosingRequestBase request = (HttpEntityEnclosingRequestBase) this.createPost(new URI(urlString));

			try {
				request.setEntity(buildEntity(super.params));
			} catch (Exception e) {
				Ln.e(e);
			}
			return request;
		} catch (URISyntaxException e) {
			// the overridden method declares no checked exceptions, so the error is rethrown unchecked
			throw sneakyThrow(e);
		}
	}

	/**
	 * Casting to an unchecked type parameter lets a checked exception escape undeclared. The
	 * method never returns; the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
		throw (E) throwable;
	}
}
