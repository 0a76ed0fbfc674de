/*
 * Gathers everything an order screen works with: the deal, freight rule, consignees, delivery
 * slots, goods, lottery and previous order, plus the user's chosen consignee, slot, count and
 * comments. Most getters forward to the deal, freight or lottery object without a null check, so
 * setDeal, setFreight and setLottery must run before those getters are used. The consignee, slot,
 * goods and card getters cope with unset parts. The freight methods decode Freight's free code
 * against buyNum, and the is* methods test type against the TYPE_ constants.
 */
package com.sankuai.meituanhd.pay.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class OrderInfo {
    private static final int MAX_TITLE_LENGHT = 15;
    public static final int REFUND_ALL = 3;
    public static final int REFUND_NO = 0;
    public static final int REFUND_OVERTIME = 1;
    public static final int REFUND_SEVEN = 2;
    /**
     * type starts at -1, so every is* test is false until setType is called with one of these
     * values.
     */
    public static final int TYPE_COUPON = 0;
    public static final int TYPE_LOGISTICS = 1;
    public static final int TYPE_LOTTERY = 4;
    public static final int TYPE_PROMO = 2;
    public static final int TYPE_QR_CODE = 3;
    private int buyNum = 0;
    private String comment = "";
    private ArrayList<Consignee> consigneeList = null;
    private Deal deal = null;
    private String dealId = "";
    private String deliveryComment = "";
    private List<GoodsBuyInfo> goodsBuyInfo = null;
    private GoodsList goods = null;
    private Freight freight = null;
    private Lottery lottery = null;
    private DeliveryTimeList times = null;
    /**
     * Only setUnknownType changes this flag, and only to true.
     */
    private boolean unknownType = false;
    private int type = -1;
    private boolean success = false;
    private String errMsg = "";
    private OrderRecord lastOrder = null;
    private long orderId = 0;
    private String phone = "";
    private Consignee selectedConsignee = null;
    private DeliveryTime selectedTime = null;

    /**
     * The free code reads 0 as always charge, 1 as never, -1 as unknown, and any larger value as a
     * count; see getRealFreight.
     */
    public final boolean alwaysNeedFreight() {
        return this.freight.getFree() == 0;
    }

    /**
     * Both comparisons hold exactly when free is -1.
     */
    public final boolean canNotCalculateFreight() {
        return ((double) this.freight.getFree()) == -1.0d || this.freight.getFree() == -1;
    }

    public final boolean doNotNeedFreight() {
        return this.freight.getFree() == 1;
    }

    public final String getBindPhone() {
        return this.phone;
    }

    public final int getBuyNum() {
        return this.buyNum;
    }

    public final String getCardCode() {
        return this.lastOrder != null ? this.lastOrder.getCardCode() : "";
    }

    public final double getCardValue() {
        return this.lastOrder != null ? this.lastOrder.getCardValue() : 0.0d;
    }

    public final String getComment() {
        return this.comment;
    }

    /**
     * Returns null when there is no consignee. Otherwise it returns the last entry with id i, or
     * the first entry when none matches: ids [7, 9] give the second for 9 and the first for 4.
     */
    public final Consignee getConsigneeById(int i) {
        Consignee firstConsignee = getFirstConsignee();
        if (firstConsignee != null) {
            Consignee consignee = firstConsignee;
            for (Consignee candidate : this.consigneeList) {
                if (candidate.getId() == i) {
                    consignee = candidate;
                }
            }
            firstConsignee = consignee;
        }
        return firstConsignee;
    }

    public final ArrayList<Consignee> getConsigneeList() {
        return this.consigneeList;
    }

    public final String getDealId() {
        return this.dealId;
    }

    /**
     * Uses the same fallback as getConsigneeById, but the last checked entry wins; with nothing
     * checked, the first entry is returned.
     */
    public final Consignee getDefaultConsignee() {
        Consignee firstConsignee = getFirstConsignee();
        if (firstConsignee != null) {
            Consignee consignee = firstConsignee;
            for (Consignee candidate : this.consigneeList) {
                if (candidate.isChecked()) {
                    consignee = candidate;
                }
            }
            firstConsignee = consignee;
        }
        return firstConsignee;
    }

    public final String getDeliveryComment() {
        return this.deliveryComment;
    }

    public final DeliveryTime getDeliveryTimeById(int i) {
        return this.times != null ? this.times.getDeliveryTimeById(i) : null;
    }

    /**
     * Gives 0 when no slot is selected, no slots are set, or the selected id is not in the list,
     * so the first position is the default.
     */
    public final int getDeliveryTimePosition() {
        int i = 0;
        if (this.selectedTime != null && this.times != null) {
            int id = this.selectedTime.getId();
            i = this.times.getTimePos(id);
        }
        return i;
    }

    public final DeliveryTimeList getDeliveryTimes() {
        return this.times;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    /**
     * Returns the listed charge unchanged; getRealFreight applies the free rules.
     */
    public final double getFee() {
        return this.freight.getFreight();
    }

    public final Consignee getFirstConsignee() {
        return (this.consigneeList == null || this.consigneeList.size() <= 0) ? null : this.consigneeList.get(0);
    }

    public final int getFreeNum() {
        return this.freight.getFree();
    }

    public final GoodsList getGoods() {
        return this.goods;
    }

    public final List<GoodsBuyInfo> getGoodsBuyInfo() {
        return this.goodsBuyInfo;
    }

    /**
     * A -1 in remain or orderMax means no limit. Example: remain 10 and orderMax 5 give the
     * per-order text with 5. Remain 3 and orderMax 5 give the at-most text with 3. Remain -1 gives
     * the per-order text when orderMax is set, else "".
     */
    public final String getHintStr() {
        String str = "";
        int remain = getRemain();
        int orderMax = getOrderMax();
        getTotalRemain();
        if (remain != -1) {
            str = "(最多购买" + String.valueOf(remain) + "件)";
        }
        // The test is <=, so remain equal to orderMax (for example both 5) still gives the at-most
        // text with 5.
        return (orderMax == -1 || (remain != -1 && remain <= orderMax)) ? str : "(每单限购" + String.valueOf(orderMax) + "件)";
    }

    public final OrderRecord getLastOrder() {
        return this.lastOrder;
    }

    /**
     * Throws NullPointerException until setLottery has stored a lottery.
     */
    public final ArrayList<LotteryInfoItem> getLotteryInfo() {
        return this.lottery.getLotteryInfo();
    }

    public final String getLotteryNo() {
        return this.lottery.getNo();
    }

    public final int getMax() {
        return this.deal.getUserMax();
    }

    public final int getMobileMax() {
        return this.deal.getMobileMax();
    }

    public final long getOrderId() {
        return this.orderId;
    }

    public final int getOrderMax() {
        return this.deal.getOrderMax();
    }

    public final double getPrice() {
        return this.deal.getPrice();
    }

    /**
     * Free 0 returns the charge, and free 1 returns 0. Free -1 fails needFreight and returns 0.
     * Free 3 returns 0 for buyNum 2 or 3 and the charge for buyNum 4, so a code above 1 charges
     * only when more than that many items are bought.
     */
    public final double getRealFreight() {
        if (!alwaysNeedFreight()) {
            if (doNotNeedFreight()) {
                return 0.0d;
            }
            if (!needFreight() || this.freight.getFree() >= this.buyNum) {
                return 0.0d;
            }
        }
        return this.freight.getFreight();
    }

    public final int getRefund() {
        return this.deal.getRefund();
    }

    public final int getRemain() {
        return this.deal.getRemain();
    }

    public final Consignee getSelectedConsignee() {
        return this.selectedConsignee;
    }

    public final DeliveryTime getSelectedDeliveryTime() {
        return this.selectedTime;
    }

    /**
     * Titles over 15 characters become their first 15 plus "...", so a 20-character title yields
     * 18 characters, while a title of exactly 15 stays whole. Length counts UTF-16 units.
     */
    public final String getShortTitle() {
        String title = this.deal.getTitle();
        return title.length() > 15 ? title.substring(0, 15) + "..." : title;
    }

    public final String getTitle() {
        return this.deal.getTitle();
    }

    public final int getTotalRemain() {
        return this.deal.getTotalRemain();
    }

    public final int getType() {
        return this.type;
    }

    public final int getUserMax() {
        return this.deal.getUserMax();
    }

    public final int getUserMin() {
        return this.deal.getUserMin();
    }

    /**
     * Null, "" and "0" all count as no bound phone.
     */
    public final boolean hasBindPhone() {
        return (TextUtils.isEmpty(this.phone) || "0".equals(this.phone)) ? false : true;
    }

    public final boolean hasChance() {
        return this.lottery.getChance() == 0;
    }

    public final boolean hasGoods() {
        return this.goods != null && this.goods.getGoodsNum() > 0;
    }

    /**
     * Unlike the card getters, this reads lastOrder directly, so setLastOrder must have stored a
     * record first. An order id of 0 means there is no previous order.
     */
    public final boolean hasLastOrder() {
        return this.lastOrder.getOrderId() != 0;
    }

    public final boolean hasSelectedConsignee() {
        return this.selectedConsignee != null;
    }

    /**
     * True only when a last order is stored and its card code is non-empty; the card value plays
     * no part.
     */
    public final boolean hasUseCard() {
        if (this.lastOrder != null) {
            String cardCode = this.lastOrder.getCardCode();
            this.lastOrder.getCardValue();
            if (!TextUtils.isEmpty(cardCode)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCoupon() {
        return this.type == 0;
    }

    public final boolean isLogistics() {
        return this.type == 1;
    }

    public final boolean isLottery() {
        return this.type == 4;
    }

    public final boolean isNeedComment() {
        return this.deal.isNeedComment();
    }

    public final boolean isPromo() {
        return this.type == 2;
    }

    public final boolean isQrCode() {
        return this.type == 3;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final boolean isUnknowType() {
        return this.unknownType;
    }

    /**
     * True for any code above 1, the count threshold that getRealFreight compares with buyNum.
     */
    public final boolean needFreight() {
        return this.freight.getFree() > 1;
    }

    public final void setBindPhone(String phone) {
        this.phone = phone;
    }

    public final void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Without a stored last order, the value is dropped.
     */
    public final void setCardValue(double cardValue) {
        if (this.lastOrder != null) {
            this.lastOrder.setCardValue(cardValue);
        }
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Keeps the given list itself, so later changes to it are seen by the consignee lookups.
     */
    public final void setConsignees(ArrayList<Consignee> consigneeList) {
        this.consigneeList = consigneeList;
    }

    public final void setDeal(Deal deal) {
        this.deal = deal;
    }

    public final void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public final void setDeliveryComment(String deliveryComment) {
        this.deliveryComment = deliveryComment;
    }

    public final void setDeliveryTimes(DeliveryTimeList deliveryTimeList) {
        this.times = deliveryTimeList;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setFreight(Freight freight) {
        this.freight = freight;
    }

    public final void setGoods(GoodsList goodsList) {
        this.goods = goodsList;
    }

    public final void setGoodsBuyInfo(List<GoodsBuyInfo> goodsBuyInfo) {
        this.goodsBuyInfo = goodsBuyInfo;
    }

    public final void setLastOrder(OrderRecord orderRecord) {
        this.lastOrder = orderRecord;
    }

    public final void setLottery(Lottery lottery) {
        this.lottery = lottery;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setSelectedConsignee(Consignee consignee) {
        this.selectedConsignee = consignee;
    }

    public final void setSelectedDeliveryTime(DeliveryTime deliveryTime) {
        this.selectedTime = deliveryTime;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnknownType() {
        this.unknownType = true;
    }
}
