/*
 * Passes map pin events on to MerchantMapActivity. A focus change on a pin calls selectPoi with
 * its index and returns true, while pin clicks are ignored.
 */
package com.sankuai.meituanhd.deal;

import com.sankuai.meituanhd.common.map.PoiSelectListener;

/**
 * 当地图上的标记被点击（或焦点变换）时，回调的监听器
 */
final class MerchantMapItemListener implements PoiSelectListener {

    final MerchantMapActivity activity;

    MerchantMapItemListener(MerchantMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDealFocus(int index) {
        this.activity.selectPoi(index);
        return true;
    }

    @Override
    public void onDealClick(int index) {
    }

}
