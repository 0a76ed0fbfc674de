/*
 * Callback contract for an asynchronous operation: start, error, result, message and finish.
 */
package unnamed;

public abstract interface ResultCallback {

	public abstract void onStart();

	public abstract void onError(Exception exception);

	public abstract void onResult(Object result);

	public abstract void onMessage(String message);

	public abstract void onFinish();

}
