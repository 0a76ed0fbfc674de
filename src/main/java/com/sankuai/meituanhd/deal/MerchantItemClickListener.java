/*
 * Passes the tapped row position to MerchantMapActivity.selectPoi. The list rows and the overlay
 * pins are built from the same merchants list in the same order, so a row position is also a pin
 * index.
 */
package com.sankuai.meituanhd.deal;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商户列表的点击监听器
 */
final class MerchantItemClickListener implements AdapterView.OnItemClickListener {

    /** 商户地图展现 */
    final MerchantMapActivity activity;

    MerchantItemClickListener(MerchantMapActivity merchantMapActivity) {
        this.activity = merchantMapActivity;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectPoi(position);
    }

}
