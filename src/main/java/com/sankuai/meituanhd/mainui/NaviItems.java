/*
 * Static registry of the four navigation entries, kept in display order in items and keyed by id
 * in itemsById. NaviFragment lists items, and BaseDetailFragment looks entries up by id.
 */
package com.sankuai.meituanhd.mainui;

import com.sankuai.meituanhd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NaviItems
{
    public static List<NaviItem> items = new ArrayList();
    public static Map<Integer, NaviItem> itemsById = new HashMap();

    static
    {
        NaviItems.addItem(new NaviItem(0, "团购", R.drawable.ic_navi_deal_selector));
        NaviItems.addItem(new NaviItem(1, "地图", R.drawable.ic_navi_map_selector));
        NaviItems.addItem(new NaviItem(2, "订单", R.drawable.ic_navi_order_selector));
        NaviItems.addItem(new NaviItem(3, "更多", R.drawable.ic_navi_more_selector));
    }

    /**
     * Keeps both collections in step; a repeated id would add a second list row but replace the
     * map entry.
     */
    private static void addItem(NaviItem paramNaviItem)
    {
        items.add(paramNaviItem);
        itemsById.put(paramNaviItem.id, paramNaviItem);
    }
}
