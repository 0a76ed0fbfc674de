/*
 * Reacts to filter-popup callbacks for a DealMapFragment, acting only on filter changes. The
 * chosen category is stored on the fragment and sent as an extra in a new intent started through
 * the host context. Dismissing the popup and confirming a city do nothing.
 */
package com.sankuai.meituanhd.map;

import android.content.Intent;

import com.sankuai.meituanhd.common.views.FilterPopupHost;

import unnamed.AreaItem;
import unnamed.CategoryItem;
import unnamed.CategoryManager;
import unnamed.GeoPoint2;
import unnamed.SortItem;

final class CategoryPickListener implements FilterPopupHost {

    final DealMapFragment fragment;

    CategoryPickListener(DealMapFragment dealMapFragment) {
        fragment = dealMapFragment;
    }

    @Override
    public final void dismiss() {
    }

    /**
     * The map has no city control, so a located city is not switched to here.
     */
    @Override
    public final void onCityConfirmed() {
    }

    @Override
    public final void onFilterChanged(final int type, final CategoryItem category, final GeoPoint2 geoPoint2, final AreaItem area, final SortItem option) {
        // A null category, or one whose id is 5, is replaced by
        // CategoryManager.createAllCategory(), so fragment.category is never null after this call.
        if (category != null && category.getId() != 5) {
            fragment.category = category;
        } else {
            fragment.category = CategoryManager.createAllCategory();
        }
        final Intent intent = fragment.buildIntent();
        // The extra uses the "category" key, the same key DealWithMap reads in initListeners and
        // onNewIntent.
        intent.putExtra("category", fragment.category);
        fragment.getHostContext().startActivity("hosted", intent);
    }

}
