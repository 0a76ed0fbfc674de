/*
 * Opens the deal detail for a tapped row of the map's deal list and records a click-list event.
 */
package com.sankuai.meituanhd.map;

import android.view.View;
import android.widget.AdapterView;

import com.sankuai.meituanhd.R;

import unnamed.MapDeal;

final class DealItemClickListener implements AdapterView.OnItemClickListener {

    final DealWithMap map;

    DealItemClickListener(final DealWithMap dealWithMap) {
        map = dealWithMap;
    }

    @Override
    public final void onItemClick(final AdapterView<?> list, final View v, final int index, final long id) {
        // A position outside visibleDeals is ignored: no detail is started and no event is
        // tracked.
        if (index >= 0 && index < map.visibleDeals.size()) {
            final String dealId = ((MapDeal) map.visibleDeals.get(index)).getDealId();
            map.startDealDetail(dealId);
            map.mapHelper.trackEvent(R.string.deal_map_category, R.string.click_list, R.string.click_list_item);
        }
    }

}
