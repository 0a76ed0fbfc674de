package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * An InputStream that counts the bytes read and reports the count on close.
 * </p>
 */
final class CountingInputStream extends InputStream {
	private InputStream stream;
	private int bytesRead;
	private ByteCountListener listener;

	/**
	 * Default Constructor
	 *
	 * @param stream   input stream to wrap
	 * @param listener updates count on close
	 */
	public CountingInputStream(InputStream stream, ByteCountListener listener) {
		this.stream = stream;
		this.listener = listener;
	}

	@Override
	public void close() throws IOException {
		// Closes the wrapped stream, then reports the running total to the listener. Any later
		// read fails because stream is null.
		super.close();
		IoUtils2.closeQuietly(stream);
		stream = null;
		listener.onBytesRead(bytesRead);
	}

	@Override
	public int read() throws IOException {
		int rtn = stream.read();
		// -1 marks end of stream and is not counted.
		if (rtn != -1) {
			++bytesRead;
		}
		return rtn;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		int rtn = stream.read(buffer);
		// Only positive results add to the count. End of stream (-1) and empty reads (0) leave it
		// unchanged.
		if (rtn > 0) {
			bytesRead += rtn;
		}
		return rtn;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int rtn = stream.read(buffer, offset, count);
		if (rtn > 0) {
			bytesRead += rtn;
		}
		return rtn;
	}

}
