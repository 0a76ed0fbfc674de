package com.sankuai.meituanhd.common.views;

import android.view.View;

import com.sankuai.meituanhd.pay.bean.GoodsItem;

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
        if (this.goodsView.canDecrease(index)) {
            GoodsItem buyInfo = (GoodsItem) this.goodsView.goodsList.get(index);
            GoodsItemHolder itemHolder = (GoodsItemHolder) this.goodsView.itemHolders.get(index);
            this.goodsView.focusedIndex = index;
            itemHolder.numberEdit.setText(String.valueOf(buyInfo.getNum() - 1));
        }
    }
}
