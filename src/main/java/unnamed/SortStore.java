/*
 * Keeps the chosen sort in memory and persists its id; until one is set, getSort resolves the
 * saved id through SortManager, which returns the default sort for an unknown id.
 */
package unnamed;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * The current sort of the deal list, kept in CachedDealPrefs "lastsortid".
 */
@Singleton
public class SortStore {
    private final CachedDealPrefs prefs;
    private SortItem sort;

    @Inject
    public SortStore(CachedDealPrefs prefs) {
        this.prefs = prefs;
    }

    public int getSavedSortType() {
        return prefs.getLastSortId();
    }

    public void saveSort(SortItem sort) {
        setSort(sort);
        save();
    }

    public SortItem getSort() {
        return sort != null ? sort : SortManager.getSort(getSavedSortType());
    }

    public void setSort(SortItem sort) {
        this.sort = sort;
    }

    /**
     * Writes the resolved sort, so an unknown saved id is rewritten as 0.
     */
    public void save() {
        prefs.setLastSortId(getSort().getId());
    }
}
