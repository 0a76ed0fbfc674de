/*
 * Holds the arrow, image and count views of one goods row; GoodsNumClickListener reads numEditText
 * from it.
 */
package com.sankuai.meituanhd.common.views;

import android.widget.EditText;
import android.widget.ImageView;

final class GoodsViewHolder {

    final GoodsView goodsView;

    ImageView arrowView;

    ImageView imageView;

    EditText numEditText;

    GoodsViewHolder(GoodsView goodsView) {
        this.goodsView = goodsView;
    }
}
