/*
 * Groups a lottery number and chance count with its info items. The list starts empty, and
 * getLotteryInfo returns that same list, so changes made through it show in getLotteryNum. The
 * no-argument constructor leaves no as null and chance as 0.
 */
package com.sankuai.meituanhd.pay.bean;

import java.util.ArrayList;

public final class Lottery {
    private int chance;
    private ArrayList<LotteryInfoItem> info = new ArrayList<>();
    private String no;

    public Lottery() {
    }

    public Lottery(int chance, String no) {
        this.chance = chance;
        this.no = no;
    }

    public final void addLotteryInfoItem(LotteryInfoItem lotteryInfoItem) {
        this.info.add(lotteryInfoItem);
    }

    public final int getChance() {
        return this.chance;
    }

    public final ArrayList<LotteryInfoItem> getLotteryInfo() {
        return this.info;
    }

    public final int getLotteryNum() {
        return this.info.size();
    }

    public final String getNo() {
        return this.no;
    }

    public final void setChance(int chance) {
        this.chance = chance;
    }

    public final void setNo(String no) {
        this.no = no;
    }
}
