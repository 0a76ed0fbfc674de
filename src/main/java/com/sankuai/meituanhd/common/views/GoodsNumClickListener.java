/*
 * Plus button handler for one goods row. The row index comes from the button's tag. When
 * checkIncrease allows it, that row becomes focused and its edit box gets the row's count plus
 * one.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;
import android.widget.EditText;

import com.sankuai.meituanhd.pay.bean.GoodsBuyInfo;

final class GoodsNumClickListener implements View.OnClickListener {

    final GoodsView goodsView;

    GoodsNumClickListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public final void onClick(View v) {
        int index = (Integer) v.getTag();
        if (goodsView.checkIncrease(index)) {
            GoodsBuyInfo goodsBuyInfo = goodsView.goodsList.get(index);
            EditText numEditText = goodsView.itemHolders.get(index).numEditText;

            goodsView.focusedIndex = index;
            numEditText.setText(String.valueOf(goodsBuyInfo.getNum() + 1));
        }
    }
}
