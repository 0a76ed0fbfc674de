package unnamed;

import android.app.Application;

import com.google.inject.Inject;

/**
 * The per-user values of the cache store (last pay type, feedback replies); cleared at logout.
 */
public final class UserDataStore {
    private CacheStore prefs;

    @Inject
    public UserDataStore(Application application) {
        prefs = CacheStore.getInstance(application);
    }

    public final void clear() {
        prefs.setCacheLastPayType(0);
        prefs.setCachFlagUserFeedbackStatus(false);
        prefs.setCachFlagUserFeedbackNumber(0);
    }
}
