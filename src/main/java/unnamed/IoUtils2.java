/*
 * Stream helpers: a copy through a 4 KB buffer that reports the number of bytes copied, and a
 * close that accepts null and swallows IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils2 {

	public static int copyStream(InputStream is, OutputStream os) throws IOException {
		long count = 0;

		byte[] buffer = new byte[4096];
		int bytesRead = -1;
		// Stops at the first read that returns 0 or -1. The total is kept as a long, so a copy
		// above Integer.MAX_VALUE bytes returns -1.
		while ((bytesRead = is.read(buffer)) > 0) {
			os.write(buffer, 0, bytesRead);
			count += bytesRead;
		}

		if (count > Integer.MAX_VALUE) {
			return -1;
		}

		return (int) count;
	}

	public static void closeQuietly(final Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (final IOException e) {
			// ignore
		}
	}

}
