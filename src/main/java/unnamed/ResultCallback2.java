/*
 * Listener for a load: start and finish by position, typed results, and errors.
 */
package unnamed;

public interface ResultCallback2 {

	void onError(Exception e);

	void onFinish(int position);

	void onResult(int loadType, Object data);

	void onResult(int loadType, String message);

	void onStart(int position);
}
