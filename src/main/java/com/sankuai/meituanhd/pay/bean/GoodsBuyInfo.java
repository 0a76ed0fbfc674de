/*
 * Holds one goods option's id, name, chosen count and remaining stock; OrderInfo keeps these as a
 * list. name starts as "" and the counts start at 0, so an unset entry reads as nothing chosen.
 */
package com.sankuai.meituanhd.pay.bean;

public final class GoodsBuyInfo {
    private int id;
    private String name = "";
    private int num = 0;
    private int remain = 0;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNum() {
        return this.num;
    }

    public final int getRemain() {
        return this.remain;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setRemain(int remain) {
        this.remain = remain;
    }
}
