/*
 * Wraps a response entity so its content stream reports read progress to a listener, throttled to
 * one report per gap milliseconds.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class ProgressHttpEntity extends HttpEntityWrapper {

    private ProgressListener progress;

    private final long gap;

    public ProgressHttpEntity(HttpEntity entity, ProgressListener progress, long gap) {
        super(entity);
        this.progress = progress;
        this.gap = gap;
    }

    @Override
    public final InputStream getContent() throws IOException {
        // The raw wrapped length is passed; ProgressInputStream applies its own fallback when it
        // is not positive.
        return new ProgressInputStream(super.getContent(), super.getContentLength(), progress, gap);
    }

    @Override
    public final long getContentLength() {
        // A length that is unknown or zero is reported as 8000, so the total is never zero or
        // negative.
        return super.getContentLength() > 0L ? super.getContentLength() : 8000L;
    }
}
