/*
 * Logs requests and responses at debug level, and only when debug logging is enabled, so with it
 * off entities are left untouched. To log bodies, it replaces entities with buffered copies, which
 * lets the real consumer still read them afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import roboguice.util.Ln;

public class LoggingInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) throws IOException {
        if (Ln.isDebugEnabled()) {
            Ln.d(request.getRequestLine());

            for (Header header : request.getAllHeaders()) {
                Ln.d(header);
            }

            // Only requests that can carry a body reach this branch; others log just the request
            // line and headers.
            if (request instanceof HttpEntityEnclosingRequest) {
            	InputStream in = null;
                try {
                    HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                    if (entity != null) {
                        // Buffering reads the original entity fully, so the request must be given
                        // the buffered copy, or its body would be gone when it is sent.
                        BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
                        ((HttpEntityEnclosingRequest) request).setEntity(bufferedEntity);
                        in = bufferedEntity.getContent();
                        Ln.d(in);
                    }
                } finally {
                    IoUtils2.closeQuietly(in);
                }
            }
        }
    }

    @Override
    public void process(HttpResponse response, HttpContext context) throws IOException {
        if (Ln.isDebugEnabled()) {
            Ln.d(response.getStatusLine());

            for (Header header : response.getAllHeaders()) {
                Ln.d(header);
            }

            HttpEntity entity = response.getEntity();
            // Responses without a content type never have their body logged.
            if (entity != null && entity.getContentType() != null) {
            	boolean json = false;
        		HeaderElement[] elements = entity.getContentType().getElements();
        		for (HeaderElement element : elements) {
        			if (element.getName().equalsIgnoreCase("application/json")) {
        				json = true;
        				break;
        			}
        		}
        		
        		if (json) {
        	        // Only JSON bodies are buffered and logged, decoded as UTF-8. The buffered
        	        // copy replaces the entity, so later readers get the buffered bytes instead of
        	        // the drained original.
        	        BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
        	        Ln.d(EntityUtils.toString(bufferedEntity, "UTF-8"));
        	        response.setEntity(bufferedEntity);
        		}
            }
        }
    }
}
