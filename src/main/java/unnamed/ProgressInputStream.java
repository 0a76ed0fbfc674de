/*
 * Counts bytes as they are read from a wrapped stream and, at most once per gap interval, posts a
 * snapshot of bytes read versus total to the main thread. Each read overload updates the count
 * only for data actually returned, so end of stream and zero-length reads never report.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

final class ProgressInputStream extends InputStream {

    private final long contentLength;

    final ProgressListener progress;

    private final Handler handler;

    private final long gap;

    /**
     * Starts at 0, so the first read always reports.
     */
    private long lastReported;

    /**
     * Running total of bytes returned to the caller.
     */
    private int readBytes;

    private InputStream stream;

    public ProgressInputStream(InputStream stream, long contentLength, ProgressListener progress,
            long gap) {
        this.stream = stream;
        if (contentLength > 0L) {
            this.contentLength = contentLength;
        } else {
            // Same fallback as ProgressHttpEntity, which keeps the total positive.
            this.contentLength = 8000L;
        }
        this.progress = progress;
        this.handler = new Handler(Looper.getMainLooper());
        this.gap = gap;
    }

    private void reportProgress() {
        long now;
        ProgressState state;

        now = System.currentTimeMillis();
        // The comparison is strictly greater: with gap 50, reads at 1000, 1030 and 1060 ms report
        // at 1000 and 1060 only. The final bytes may go unreported if they arrive within the gap.
        if (now - lastReported > gap) {
            lastReported = now;
            if (progress != null) {
                state = new ProgressState();
                state.setType(3);
                state.setTotal(contentLength);
                state.setTransferred(readBytes);
                // Each post gets a fresh ProgressState, so the main thread never sees a snapshot
                // that this thread changes later.
                handler.post(new ProgressReadTask(this, state));
            }
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();

        IoUtils2.closeQuietly(stream);
    }

    @Override
    public final int read() throws IOException {
        int i = stream.read();
        if (i != -1) {
            readBytes = readBytes + 1;
            reportProgress();
        }
        return i;
    }

    public final int read(byte[] buffer) throws IOException {
        int i;
        i = stream.read(buffer);
        if (i > 0) {
            readBytes = readBytes + i;
            reportProgress();
        }
        return i;
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int i = stream.read(buffer, offset, length);
        if (i > 0) {
            readBytes = readBytes + i;
            reportProgress();
        }
        return i;
    }
}
