/*
 * Adds a gzip Accept-Encoding to requests that name none, and wraps any response entity that
 * declares a gzip content encoding in a GzipHttpEntity.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/** Asks for gzip bodies and unpacks the ones that come gzipped. */
public final class GzipInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		// The match ignores case and looks for a substring, so "GZIP" and "x-gzip" both get
		// wrapped; a missing entity or header leaves the response unchanged.
		if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
			response.setEntity(new GzipHttpEntity(entity));
		}
	}
}
