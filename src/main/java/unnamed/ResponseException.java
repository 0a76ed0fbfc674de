/*
 * An IOException with an optional message, so it can pass through any code path that declares
 * IOException.
 */
package unnamed;

import java.io.IOException;

public final class ResponseException extends IOException {

    public ResponseException() {
        super();
    }

    public ResponseException(String detailMessage) {
        super(detailMessage);
    }
}
