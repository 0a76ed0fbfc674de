/*
 * Signed POST request whose HTTP context additionally carries the attribute skipErrorInterceptor
 * set to true; construction and everything else come from SignedPostRequest.
 */
package unnamed;

import org.apache.http.protocol.HttpContext;

/**
 * skipErrorInterceptor标记请求不被ErrorInterceptor拦截
 */
public class ErrorSkippingRequest<T> extends SignedPostRequest<T> {

	public ErrorSkippingRequest() {
		super();
	}

	public ErrorSkippingRequest(String uri, String[] extendedParams) {
		super(uri, extendedParams);
	}

	@Override
	protected final HttpContext createHttpContext() {
		HttpContext httpContext = super.createHttpContext();
		httpContext.setAttribute("skipErrorInterceptor", true);
		return httpContext;
	}

}
