/*
 * Callbacks for a network request: start, HTTP failure, exception, plain success, or login with a
 * token and user.
 */
package unnamed;

public interface ResponseListener {
	void onStart();

	void onFailure(int statusCode, String error);

	void onException(Exception ex);

	void onSuccess(String value);

	void onLogin(String token, UserInfo userInfo);
}
