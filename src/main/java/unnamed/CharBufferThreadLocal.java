/*
 * Gives each thread its own new 1024-char array on first get().
 */
package unnamed;

final class CharBufferThreadLocal extends ThreadLocal<char[]> {
	@Override
	protected final char[] initialValue() {
		return new char[1024];
	}
}
