/*
 * Shared transparent placeholder drawable, created once when the class loads and returned by
 * getInstance.
 */
package unnamed;

public final class ErrorDrawable extends PlaceholderDrawable {
    private static ErrorDrawable instance;

    public ErrorDrawable() {
        super((byte) 0);
    }

    public static ErrorDrawable getInstance() {
        return ErrorDrawable.instance;
    }

    static {
        ErrorDrawable.instance = new ErrorDrawable();
    }
}
