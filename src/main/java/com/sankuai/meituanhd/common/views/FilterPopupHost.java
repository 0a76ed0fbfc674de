package com.sankuai.meituanhd.common.views;

import unnamed.AreaItem;
import unnamed.CategoryItem;
import unnamed.GeoPoint2;
import unnamed.SortItem;

/**
 * Implemented by the popup owner to close it and receive the full filter state.
 */
public interface FilterPopupHost {
    void dismiss();

    /**
     * The user agreed to switch to the located city.
     */
    void onCityConfirmed();

    void onFilterChanged(int type, CategoryItem category, GeoPoint2 filter, AreaItem area, SortItem sort);
}
