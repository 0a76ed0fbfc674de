/*
 * Describes one selectable goods variant: its id, type, description text, current count and
 * maximum count. desc and type start as "" rather than null. GoodsList keeps these in order, and
 * OrderInfo.hasGoods counts them.
 */
package com.sankuai.meituanhd.pay.bean;

public final class GoodsItem {
    private int curNumber;
    private String desc = "";
    private int id;
    private int maxNumber;
    private String type = "";
    private int buyNum = 0;

    public final int getCurNumber() {
        return this.curNumber;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMaxNumber() {
        return this.maxNumber;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCurNumber(int curNumber) {
        this.curNumber = curNumber;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
