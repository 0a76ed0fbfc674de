/*
 * Adapts the deal list's action bar events to DealListFragment. Filter changes go unchanged to
 * updateFilters, which stores them and reloads deals, while both dismiss and onCityConfirmed
 * launch the city list activity.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.content.Intent;

import com.sankuai.meituanhd.citylist.CitiesContainer;
import com.sankuai.meituanhd.common.views.FilterPopupHost;

import unnamed.AreaItem;
import unnamed.CategoryItem;
import unnamed.GeoPoint2;
import unnamed.SortItem;

final class ActionBarCallback implements FilterPopupHost {
    final DealListFragment fragment;
    
    ActionBarCallback(DealListFragment dealListFragment) {
        fragment = dealListFragment;
    }
    
    @Override
    public final void dismiss() {
        // The launch carries a "from" extra of 2; DealItemClickListener uses 1 for the same key
        // when it opens a deal.
        Intent intent = new Intent(fragment.getActivity(), CitiesContainer.class);
        intent.putExtra("from", 2);
        fragment.startActivity(intent);
    }
    
    /**
     * Opens the city list, whose GPS row offers the located city.
     */
    @Override
    public final void onCityConfirmed() {
        dismiss();
    }

    @Override
    public final void onFilterChanged(int city, CategoryItem category,
                                      GeoPoint2 location, AreaItem subcategory,
                                      SortItem searchFilter) {
        fragment.updateFilters(city, category, location, subcategory, searchFilter);
    }
}
