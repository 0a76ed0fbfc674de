/*
 * Ordered holder of GoodsItem entries; getGoodsItem throws IndexOutOfBoundsException outside 0 to
 * getGoodsNum() - 1.
 */
package com.sankuai.meituanhd.pay.bean;

import java.util.ArrayList;
import java.util.List;

public final class GoodsList {
    private List<GoodsItem> goods = new ArrayList<>();

    public final void addGoodsItem(GoodsItem goodsItem) {
        this.goods.add(goodsItem);
    }

    public final GoodsItem getGoodsItem(int i) {
        return this.goods.get(i);
    }

    public final int getGoodsNum() {
        return this.goods.size();
    }
}
