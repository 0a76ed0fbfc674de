/*
 * Minus button handler: when checkDecrease allows it, writes one less than the current buyNum into
 * the edit box.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;

final class DecreaseClickListener implements View.OnClickListener {

    final GoodsNumCountView goodsNumCountView;

    DecreaseClickListener(GoodsNumCountView goodsNumCountView) {
        this.goodsNumCountView = goodsNumCountView;
    }

    @Override
    public final void onClick(View v) {
        if (goodsNumCountView.checkDecrease()) {
            // Only the text is set; buyNum itself is not changed here.
            goodsNumCountView.numberEdit.setText(String.valueOf(goodsNumCountView.buyNum - 1));
        }
    }
}
