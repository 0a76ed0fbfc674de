/*
 * Holds a freight charge and the free code that OrderInfo reads: 0 means always charge, 1 never,
 * -1 unknown, and above 1 a quantity threshold.
 */
package com.sankuai.meituanhd.pay.bean;

public final class Freight {
    private int free;
    private double freight;

    public final int getFree() {
        return this.free;
    }

    public final double getFreight() {
        return this.freight;
    }

    public final void setFree(int free) {
        this.free = free;
    }

    public final void setFreight(double freight) {
        this.freight = freight;
    }
}
