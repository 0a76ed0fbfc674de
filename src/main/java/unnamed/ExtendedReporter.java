/*
 * Reporting contract with the same four methods as Reporter plus reportEvent for named events.
 */
package unnamed;

public abstract interface ExtendedReporter {
	public abstract void reportError(Exception exception);

	public abstract void reportCode(int code, String message);

	public abstract void reportValue(String key, Object value);

	public abstract void reportMessage(String message);

	public abstract void reportEvent(String event);
}
