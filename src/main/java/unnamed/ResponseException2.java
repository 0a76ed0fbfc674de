/*
 * HTTP exception type that carries only a message.
 */
package unnamed;

import org.apache.http.HttpException;

public final class ResponseException2 extends HttpException {
	public ResponseException2(String message) {
		super(message);
	}
}
