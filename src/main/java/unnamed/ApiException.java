package unnamed;

/** An answer of the API that the caller can't use. */
public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}
}
