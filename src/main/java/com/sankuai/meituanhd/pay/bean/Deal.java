/*
 * Carries one deal's title, price, stock counts, purchase limits, refund kind and comment flag,
 * which OrderInfo reads through its forwarding getters. Each field is set separately and nothing
 * is checked. OrderInfo.getHintStr treats -1 in remain or orderMax as no limit. title starts as ""
 * so OrderInfo.getShortTitle works before setTitle is called, while the numbers start at 0.
 */
package com.sankuai.meituanhd.pay.bean;

public final class Deal {
    private int curNumber;
    private int mobileMax;
    private boolean needComment;
    private int orderMax;
    private double price;
    private int refund;
    private int remain;
    private String title = "";
    private int totalRemain;
    private int userMax;
    private int userMin;

    public final int getCurNumber() {
        return this.curNumber;
    }

    public final int getMobileMax() {
        return this.mobileMax;
    }

    public final int getOrderMax() {
        return this.orderMax;
    }

    public final double getPrice() {
        return this.price;
    }

    public final int getRefund() {
        return this.refund;
    }

    public final int getRemain() {
        return this.remain;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTotalRemain() {
        return this.totalRemain;
    }

    public final int getUserMax() {
        return this.userMax;
    }

    public final int getUserMin() {
        return this.userMin;
    }

    public final boolean isNeedComment() {
        return this.needComment;
    }

    public final void setCurNumber(int curNumber) {
        this.curNumber = curNumber;
    }

    public final void setMobileMax(int mobileMax) {
        this.mobileMax = mobileMax;
    }

    public final void setNeedComment(boolean needComment) {
        this.needComment = needComment;
    }

    public final void setOrderMax(int orderMax) {
        this.orderMax = orderMax;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setRefund(int refund) {
        this.refund = refund;
    }

    public final void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * Passing null here makes OrderInfo.getShortTitle throw NullPointerException.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
    }

    public final void setUserMax(int userMax) {
        this.userMax = userMax;
    }

    public final void setUserMin(int userMin) {
        this.userMin = userMin;
    }
}
