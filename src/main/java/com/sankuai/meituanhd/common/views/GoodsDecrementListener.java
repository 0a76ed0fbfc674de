/*
 * Handles a tap on an item's decrease button. The button's tag holds the item index, and
 * GoodsView.checkDecrease must allow the change before the quantity field is rewritten with the
 * count minus one.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;

import com.sankuai.meituanhd.pay.bean.GoodsBuyInfo;

/**
 * 减少产品监听器
 */
final class GoodsDecrementListener implements View.OnClickListener {

    /** 产品视图 */
    final GoodsView goodsView;

    GoodsDecrementListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        int index = (Integer) v.getTag();
        if (this.goodsView.checkDecrease(index)) {
            GoodsBuyInfo buyInfo = this.goodsView.goodsList.get(index);
            GoodsViewHolder itemHolder = (GoodsViewHolder) this.goodsView.itemHolders.get(index);
            // This is set before setText because the quantity watcher reads focusedIndex to choose
            // which item the new text updates.
            this.goodsView.focusedIndex = index;
            itemHolder.numEditText.setText(String.valueOf(buyInfo.getNum() - 1));
        }
    }
}
