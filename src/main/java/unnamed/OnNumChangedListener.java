package unnamed;

/**
 * Told the new item count whenever a quantity widget changes it.
 */
public interface OnNumChangedListener {
    void onNumChanged(int num);
}
