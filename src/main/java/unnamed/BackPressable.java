package unnamed;

/**
 * A fragment that may handle the back key itself; true means it was consumed.
 */
public interface BackPressable {
    boolean onBackPressed();
}
