/*
 * Mutable snapshot of a transfer: a type code, the bytes transferred and the expected total. Type
 * 1 comes from the request interceptor, 2 from the response interceptor and 3 from stream reads.
 */
package unnamed;

public final class ProgressState {
	private int type;
	private long transferred;
	private long total;

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTransferred(long transferred) {
		this.transferred = transferred;
	}

	public final void setTotal(long total) {
		this.total = total;
	}
}
