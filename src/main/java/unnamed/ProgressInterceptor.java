/*
 * Watches requests and responses whose context carries a "progress" listener. Before a request is
 * sent, it posts a type-1 state to the main thread. On the response, it wraps the entity in a
 * ProgressHttpEntity and posts a type-2 state holding the expected length; the stream's own type-3
 * reports follow as the body is read. Requests without a listener pass through unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

@Singleton
public final class ProgressInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {

	private final Handler handler;

	@Inject
	public ProgressInterceptor() {
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public final void process(HttpRequest request, HttpContext context) {
		ProgressListener listener = (ProgressListener) context
				.getAttribute("progress");
		if (listener != null) {
			ProgressState state = new ProgressState();
			state.setType(1);
			handler.post(new RequestProgressTask(this, listener, state));
		}
	}

	@Override
	public final void process(HttpResponse response, HttpContext context) {
		long gap;
		Object gapObj;
		HttpEntity entity;
		HttpEntity newEntity;
		ProgressState state;
		ProgressListener listener = (ProgressListener) context
				.getAttribute("progress");
		gapObj = context.getAttribute("gap");
		// Default reporting interval in milliseconds; only a Long "gap" attribute replaces it, and
		// an Integer value is ignored.
		gap = 50L;

		if ((gapObj != null) && (gapObj instanceof Long)) {
			gap = (Long) gapObj;
		}

		if ((listener != null) && (response.getEntity() != null)) {
			entity = response.getEntity();
			// The entity is swapped before anything reads it, so all body reads go through the
			// counting stream.
			newEntity = new ProgressHttpEntity(entity, listener, gap);
			response.setEntity(newEntity);
			state = new ProgressState();
			state.setType(2);
			// The total is taken from the wrapper, so an unknown length is reported as 8000.
			state.setTotal(newEntity.getContentLength());
			handler.post(new ResponseProgressTask(this, listener, state));
		}
	}
}
