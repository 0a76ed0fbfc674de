/*
 * Reporting contract for exceptions, numeric codes with a message, key-value pairs and free-text
 * messages.
 */
package unnamed;

public abstract interface Reporter {
	public abstract void reportError(Exception exception);

	public abstract void reportCode(int code, String message);

	public abstract void reportValue(String key, Object value);

	public abstract void reportMessage(String message);
}
