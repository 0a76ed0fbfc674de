/*
 * Lifecycle callbacks for a task: start, error or success, and finish.
 */
package unnamed;

public interface TaskCallback {
	void onStart();

	void onError(Exception e);

	void onSuccess();

	void onFinish();
}
