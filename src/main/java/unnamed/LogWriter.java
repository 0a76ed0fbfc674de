/*
 * Writer that splits written characters into lines and sends each non-empty line to Log.d under
 * the given tag.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {

    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    private void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    public void close() {
        flushLine();
    }

    public void flush() {
        flushLine();
    }

    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // The newline itself is dropped; text with no trailing newline stays buffered until
            // flush or close.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }

    }
}
