/*
 * Holds the state of one group-buy order on its way to payment: deal details, quantity, price,
 * freight, promotion, delivery data, card use and the list of offered payment methods. Setters
 * store values by plain assignment and getters read them back, with no checks and no computed
 * totals between them. The only derived value is hasUsedCard, read from cardCode. The constructor
 * assigns most fields a starting value, so reads before any setter return empty strings, zeros,
 * false, null or -1. The class is Serializable, so a whole order can be written out and read back
 * with Java serialization.
 */
package com.sankuai.meituanhd.pay.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class PayOrderInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    private boolean useCredit;
    /**
     * 团购单号
     */
    private String dealId;
    /**
     * 团购标题
     */
    private String title;
    /**
     * 团购售价
     */
    private double price;
    /**
     * 团购购买数量
     */
    private int num;
    /**
     * 打折信息
     */
    private int promotion;
    /**
     * 打折详细信息
     */
    private String promotionMsg;
    /**
     * 原始运费
     */
    private double realFreight;
    /**
     * 运费
     */
    private double fee;

    private boolean hasRealFreight;
    /**
     * 订单单号
     */
    private long orderId;
    /**
     * 最终支付价格
     */
    private double totalFee;
    /**
     * 错误信息
     */
    private String errMsg;
    /**
     * 该团购是否成功 确认返回值
     */
    private boolean success;


    /**
     * 配送评论
     */
    private String deliveryComment;
    /**
     * 送货信息
     */
    private Consignee consignee;
    /**
     * 预约配送时间
     */
    private DeliveryTime deliveryTime;
    /**
     * 数据类型
     */
    private int type;
    /**
     * 是否有评论
     */
    private boolean hasComment;
    /**
     * 评论信息
     */
    private String comment;
    /**
     * 该团购是否有赠送商品
     */
    private boolean hasGoods;

    private int refund;
    /**
     * 余额
     */
    private double balance;

    /**
     * 兑换券
     */
    private double cardValue;
    /**
     * 兑换代码
     */
    private String cardCode;

    /**
     * Only getLotteryNo() and setLotteyNo() access this field.
     */
    private String no;

    /**
     * Serializing this order succeeds only if every PayMethod in this list, and any Consignee or
     * DeliveryTime held, is itself Serializable or null; otherwise writeObject throws
     * NotSerializableException.
     */
    private ArrayList<PayMethod> pay;
    /**
     * Kept apart from the pay list; nothing here checks that it matches an entry's position or
     * type.
     */
    private int defaultPayType;


    /**
     * price, totalFee and type start at -1 instead of 0, so a getter returning -1 means its setter
     * was never called, unless -1 was set explicitly; balance and fee are not assigned and keep
     * Java's default 0.0.
     */
    public PayOrderInfo() {
        success = false;
        errMsg = "";
        type = -1;
        dealId = "";
        orderId = 0l;
        title = "";
        price = -1;
        refund = 0;
        num = 0;

        realFreight = 0;
        hasRealFreight = false;
        totalFee = -1;

        promotion = 0;
        promotionMsg = "";

        consignee = null;
        deliveryTime = null;
        deliveryComment = "";

        comment = "";

        pay = new ArrayList<PayMethod>();
        hasComment = false;
        hasGoods = false;

        useCredit = false;
        no = "";
        cardCode = "";
        cardValue = 0;

        defaultPayType = 0;
    }

    /**
     * Appends in call order, so the first method added sits at position 0 for getPayType;
     * duplicates and null are accepted as given.
     */
    public void addPayType(PayMethod payMethod) {
        this.pay.add(payMethod);
    }

    public void enableComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public void enableRealFreight(boolean hasRealFreight) {
        this.hasRealFreight = hasRealFreight;
    }

    public double getBalance() {
        return balance;
    }

    public int getBuyNum() {
        return num;
    }

    public String getCardCode() {
        return cardCode;
    }

    public double getCardValue() {
        return cardValue;
    }

    public String getComment() {
        return comment;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public String getDealId() {
        return dealId;
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public String getDeliveryComment() {
        return deliveryComment;
    }

    public DeliveryTime getDeliveryTime() {
        return deliveryTime;
    }


    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 最终保存的的是真实的运费信息
     *
     * @return 运费
     */
    public double getFee() {
        return realFreight;
    }

    public String getLotteryNo() {
        return no;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller show up in this
     * order.
     */
    public ArrayList<PayMethod> getPayList() {
        return pay;
    }

    /**
     * Positions follow addPayType order; a pos outside 0 to size-1 throws
     * IndexOutOfBoundsException, as does any pos on a fresh object, whose list is empty.
     */
    public PayMethod getPayType(int pos) {
        return pay.get(pos);
    }

    public double getPrice() {
        return price;
    }

    public int getPromotion() {
        return promotion;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public double getRealFreight() {
        return realFreight;
    }

    public int getRefund() {
        return refund;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public int getType() {
        return type;
    }

    public boolean hasComment() {
        return hasComment;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so this is false after construction or
     * after setCardCode(null), whatever cardValue holds; setCardCode("A1") makes it true.
     */
    public boolean hasUsedCard() {
        return !TextUtils.isEmpty(cardCode);
    }

    public boolean isHasGoods() {
        return hasGoods;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBuyNum(int num) {
        this.num = num;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardValue(double cardValue) {
        this.cardValue = cardValue;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConsignee(Consignee info) {
        this.consignee = info;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDefaultPayType(int type) {
        this.defaultPayType = type;
    }

    public void setDeliveryComment(String msg) {
        this.deliveryComment = msg;
    }

    public void setDeliveryTime(DeliveryTime info) {
        this.deliveryTime = info;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setHasGoods(boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    public void setLotteyNo(String no) {
        this.no = no;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    public void setRealFreight(double realFreight) {
        this.realFreight = realFreight;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseCredit(boolean support) {
        this.useCredit = support;
    }

    public boolean useCredit() {
        return useCredit;
    }

}
