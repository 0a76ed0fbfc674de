/*
 * Copies the item index stored in the view's tag into GoodsView.focusedIndex whenever that field
 * gains or loses focus. The quantity watcher then uses focusedIndex to pick the item to update.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;

/**
 * 监听商品显示类，监听焦点改变的监听器
 */
final class GoodsFocusListener implements View.OnFocusChangeListener {

    /** 产品显示视图 */
    final GoodsView goodsView;

    GoodsFocusListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    /**
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.goodsView.focusedIndex = (Integer) v.getTag();
    }
}
