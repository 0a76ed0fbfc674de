/*
 * Shared transparent placeholder drawable, created once when the class loads and returned by
 * getInstance.
 */
package unnamed;

public final class LoadingDrawable extends PlaceholderDrawable {
    private static LoadingDrawable instance;

    public LoadingDrawable() {
        super((byte) 0);
    }

    public static LoadingDrawable getInstance() {
        return LoadingDrawable.instance;
    }

    static {
        LoadingDrawable.instance = new LoadingDrawable();
    }
}
