/*
 * Pairs a goods id with a bought quantity; OrderRecord collects these for a placed order.
 */
package com.sankuai.meituanhd.pay.bean;

public final class GoodsQuantity {
    private int id;
    private int quantity;

    public final int getId() {
        return this.id;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
