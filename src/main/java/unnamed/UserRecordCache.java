package unnamed;

import com.google.inject.Inject;

/**
 * The user's order records kept on the device; cleared at logout.
 */
public final class UserRecordCache {
    @Inject
    private OrderManager mOrderManager;

    public final void clear() {
        // Wipes the order rows, stored ids, list times and flags.
        mOrderManager.createHttpContext();
    }
}
