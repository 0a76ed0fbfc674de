package unnamed;

/**
 * Receives message text at three levels: info, warning and error.
 */
public interface LogListener {
	void onInfo(String message);

	void onWarning(String message);

	void onErrorMessage(String message);
}
