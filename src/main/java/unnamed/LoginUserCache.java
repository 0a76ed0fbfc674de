package unnamed;

import com.google.inject.Inject;

/**
 * The logged-in user's lottery list held in memory and in the cache store; cleared at logout.
 */
public final class LoginUserCache {
    @Inject
    private LotterySyncManager mLotterySyncManager;

    public final void clear() {
        mLotterySyncManager.reset();
    }
}
