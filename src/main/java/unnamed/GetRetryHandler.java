/*
 * Retry policy for the HTTP client that allows up to three retries, including for requests already
 * sent, but only for GET requests.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.RequestLine;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public final class GetRetryHandler extends DefaultHttpRequestRetryHandler {

    public GetRetryHandler() {
        // 最大重试次数为3次，即首次请求后，最多可以重试3次。
        super(3, true);
    }

    @Override
    public final boolean retryRequest(IOException e, int retry, HttpContext context) {
        boolean isGetRequest = false;
        // Expects the client to have placed the executing request in the context; without one,
        // this line fails.
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        RequestLine line = request.getRequestLine();
        if (line.getMethod().equalsIgnoreCase("GET")) {
            isGetRequest = true;
        }

        // The base policy is consulted for every method, but its verdict decides only when the
        // method is GET.
        boolean isRetry = super.retryRequest(e, retry, context);

        return isGetRequest && isRetry;
    }
}
