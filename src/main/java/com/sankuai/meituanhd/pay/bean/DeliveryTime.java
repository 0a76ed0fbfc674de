/*
 * Pairs a delivery slot id with its display text; the no-argument constructor gives id -1 and
 * empty text, and DeliveryTimeList looks slots up by id.
 */
package com.sankuai.meituanhd.pay.bean;

import java.io.Serializable;

public final class DeliveryTime implements Serializable {
    private static final long serialVersionUID = 1;
    private int id = -1;
    private String time = "";

    public DeliveryTime() {
    }

    public DeliveryTime(int id, String time) {
        this.id = id;
        this.time = time;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
