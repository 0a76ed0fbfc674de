/*
 * Holds a private per-thread char buffer built by CharBufferThreadLocal.
 */
package unnamed;

public abstract class CharBufferHolder {
	private static final ThreadLocal<char[]> charBuffer = new CharBufferThreadLocal();
}
