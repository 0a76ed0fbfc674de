/*
 * Measures each HTTP exchange by acting as both a request and a response interceptor on the same
 * HttpContext. On the request side it stores a start time, the request path (or a matching host
 * name) and the resolved host IP as context attributes. On the response side it reads those
 * attributes back and wraps the response body in a TimedEntity whose content stream is a
 * CountingInputStream. When the body stream closes it reports its byte count to the TimedEntity,
 * and consumeContent then records the transaction. The response hook depends on the request hook
 * having run first on the same context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.protocol.HttpContext;

import roboguice.util.Ln;

public final class AnalyseInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {
	Context context;

	@Inject
	public AnalyseInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public void process(HttpRequest request, HttpContext fromContext) {
		// Only the first request seen on a given HttpContext sets the start time; a later request
		// that reuses the context keeps the earlier Long, so timing starts from the first send.
		if (!(fromContext.getAttribute("analyse_time") instanceof Long)) {
			fromContext.setAttribute("analyse_time", System.currentTimeMillis());
		}
		Header[] headers = request.getAllHeaders();
		String url = "";
		URI uri = ((HttpUriRequest) request).getURI();
		// url stays "" when the URI has no path.
		if (request instanceof HttpUriRequest && uri.getPath() != null) {
			url = uri.getPath().toString();
		}
		String ip = "";
		for (Header header : headers) {
			// The header name is compared without regard to case. The loop stops at the first Host
			// header even when its value is null, which leaves ip as "".
			if (!TextUtils.isEmpty(header.getName()) && "host".equals(header.getName().toLowerCase())) {
				if (header.getValue() != null) {
					ip = resolveHostIp(header.getValue());
					// matches() must match the whole host value, so a host such as
					// "p3.cdnhost.example" replaces the path as the reported url, while
					// "p3.cdnhost.example.org" or "p12.cdnhost.example" leave the path in place.
					if (Pattern.compile("p[0-9]\\.cdnhost\\.example").matcher(header.getValue()).matches()) {
						url = header.getValue();
					}
				}
				break;
			}
		}
		fromContext.setAttribute("analyse_url", url);
		fromContext.setAttribute("analyse_ip", ip);
	}

	@Override
	public void process(HttpResponse response, HttpContext fromContext) throws IOException {
		// Taken when the response headers arrive, before any of the body is read; TimedEntity
		// receives it as its endTime.
		long readEntityTime = System.currentTimeMillis();
		Object startTime = fromContext.getAttribute("analyse_time");
		Object requestUrl = fromContext.getAttribute("analyse_url");
		String ip = "";
		if (fromContext.getAttribute("analyse_ip") != null) {
			ip = fromContext.getAttribute("analyse_ip").toString();
		}

		// The response is left unwrapped when the request-side attributes are missing or have
		// other types, or when there is no body.
		if (startTime instanceof Long && requestUrl instanceof String && response.getEntity() != null) {
			HttpEntity httpEntity = response.getEntity();
			BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
			TimedEntity timedEntity = new TimedEntity(this, basicHttpEntity, (Long) startTime, readEntityTime, (String) requestUrl, ip, response.getStatusLine().getStatusCode());
			basicHttpEntity.setContentEncoding(httpEntity.getContentEncoding());
			basicHttpEntity.setContentLength(httpEntity.getContentLength());
			basicHttpEntity.setContentType(httpEntity.getContentType());
			// The new entity replaces the original, so its encoding, length and type are copied
			// across. Its content is the original stream wrapped so that closing it passes the
			// byte total to timedEntity.onBytesRead.
			basicHttpEntity.setContent(new CountingInputStream(httpEntity.getContent(), timedEntity));
			response.setEntity(timedEntity);
		}
	}

	private static String resolveHostIp(String url) {
		String resolveHostIp = "";
		if (TextUtils.isEmpty(url)) {
			return resolveHostIp;
		}
		InetAddress address = null;
		try {
			address = InetAddress.getByName(url);
		} catch (UnknownHostException e) {
			Ln.d(e);
		}
		resolveHostIp = address == null ? "" : address.getHostAddress();
		return resolveHostIp;
	}
}
