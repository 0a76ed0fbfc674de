/*
 * Checked exception type that carries an optional message.
 */
package unnamed;

public final class ImageLoadException extends Exception {
    public ImageLoadException() {
    }

    public ImageLoadException(String s) {
        super(s);
    }
}
