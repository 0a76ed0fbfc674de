/*
 * Wraps an entity so that reads return gunzipped content.
 */
package unnamed;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {

    public GzipHttpEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public final InputStream getContent() {
        try {
            InputStream in = wrappedEntity.getContent();
            // Each call opens a new GZIPInputStream, whose constructor reads the gzip header; a
            // bad header surfaces here as the original IOException.
            return new GZIPInputStream(in);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final long getContentLength() {
        // -1 marks the length as unknown, since the decompressed size differs from the wrapped
        // length.
        return -1L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
