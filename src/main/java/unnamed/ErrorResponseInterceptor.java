/*
 * Turns failed HTTP responses into HttpResponseException before the caller parses them. A JSON
 * body carrying an "error" object counts as a failure whatever the status code, unless a context
 * flag skips that check. After that, any status outside 200–399 fails, with the body text or the
 * reason phrase as the message.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;
import roboguice.util.Strings;

public final class ErrorResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public final void process(HttpResponse response, HttpContext context) throws IOException {
        boolean attrSkipErrorInterceptor = false;

        InputStream in = null;

        if (context != null) {
            // HttpContext带有skipErrorInterceptor属性时跳过JSON错误检查
            Object attr = context.getAttribute("skipErrorInterceptor");
            // Only a Boolean attribute counts; a missing or differently typed value leaves the
            // check on.
            if (attr instanceof Boolean) {
                attrSkipErrorInterceptor = (Boolean) attr;
            }
        }

        HttpEntity entity = response.getEntity();
        if (!attrSkipErrorInterceptor && entity != null && entity.getContentType() != null) {
        	boolean json = false;
    		HeaderElement[] elements = entity.getContentType().getElements();
    		// The media type may appear among several header elements, and the match ignores case.
    		for (HeaderElement element : elements) {
    			if (element.getName().equalsIgnoreCase("application/json")) {
    				json = true;
    				break;
    			}
    		}
    		
    		if (json) {
    	        // 将实体做一次包装，使其内容可以被多次读取
    	        if (!entity.isRepeatable()) {
    	            // Reading the body here would otherwise consume it, leaving nothing for the
    	            // parser that runs after this interceptor returns.
    	            entity = new BufferedHttpEntity(entity);
    	            response.setEntity(entity);
    	        }
    	        
    	        JSONObject json2 = null;
    	        try {
    	            in = response.getEntity().getContent();

    	            json2 = new JSONObject(Strings.toString(in));
    	            json2 = json2.optJSONObject("error");
    	            // The code prefers "code", then "httpCode", else 0:
    	            // {"error":{"httpCode":401,"message":"x"}} throws with code 401 and message
    	            // "x".
    	            if (json2 != null) {
    	                // 错误码兼容: code / httpCode。
    	                int code = json2.optInt("code", json2.optInt("httpCode"));
    	                String msg = json2.optString("message", "");
    	                throw new HttpResponseException(code, msg);
    	            }
    	        } catch (JSONException e) {
    	            // A body that isn't a JSON object is only logged, and control falls through to
    	            // the status check.
    	            Ln.d(e);
    	        } finally {
    	            IoUtils2.closeQuietly(in);
    	        }
    		}
        }

        StatusLine line = response.getStatusLine();
        int statusCode = line.getStatusCode();

        // 异常抛出
        if (statusCode >= 200 && statusCode < 400) {
            // Statuses 200 through 399 pass, so redirects are not treated as errors.
            return;
        } else if (entity == null || entity.getContentType() == null) {
            throw new HttpResponseException(statusCode, Strings.toString(line.getReasonPhrase()));
        } else {
            try {
                in = response.getEntity().getContent();
                String msg = Strings.toString(in);
                // Null or empty body text falls back to the status line's reason phrase.
                if (msg != null && !"".equals(msg)) {
                    throw new HttpResponseException(statusCode, msg);
                } else {
                    throw new HttpResponseException(statusCode, Strings.toString(line
                            .getReasonPhrase()));
                }
            } finally {
                IoUtils2.closeQuietly(in);
            }
        }
    }
}
