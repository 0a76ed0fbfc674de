/*
 * Checked exception with an optional message and cause, constructed on the locate timeout and
 * failure paths.
 */
package unnamed;

public final class LocateException extends Exception {
    public LocateException() {
    }

    public LocateException(String s) {
        super(s);
    }

    public LocateException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
