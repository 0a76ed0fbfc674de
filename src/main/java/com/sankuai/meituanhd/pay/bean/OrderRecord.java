/*
 * Records a placed order: its id, quantity, address id, delivery type, comments, gift card code
 * and value, and the per-goods quantities. OrderInfo holds one as the last order and reads the
 * card fields and order id from it. It treats an empty card code as no card and order id 0 as no
 * order.
 */
package com.sankuai.meituanhd.pay.bean;

import java.util.ArrayList;
import java.util.List;

public final class OrderRecord {
    private int addressId;
    private String cardCode = "";
    private double cardValue = 0.0d;
    /**
     * Unlike OrderInfo's comments, these start as null, not "".
     */
    private String comment;
    private String deliveryComment;
    private int deliveryType;
    /**
     * Starts empty, and getGoodsBuyedList returns this same list, so items added through it count
     * in getGoodsBuyedNum.
     */
    private List<GoodsQuantity> goodsList = new ArrayList<>();
    private long orderId;
    private int quantity = 0;

    public final void addGoodsBuyedItem(GoodsQuantity goodsQuantity) {
        this.goodsList.add(goodsQuantity);
    }

    public final int getAddressId() {
        return this.addressId;
    }

    public final String getCardCode() {
        return this.cardCode;
    }

    public final double getCardValue() {
        return this.cardValue;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getDeliveryComment() {
        return this.deliveryComment;
    }

    public final int getDeliveryType() {
        return this.deliveryType;
    }

    /**
     * The index must be from 0 to getGoodsBuyedNum() - 1, or the list throws
     * IndexOutOfBoundsException.
     */
    public final GoodsQuantity getGoodsBuyedItem(int i) {
        return this.goodsList.get(i);
    }

    public final List<GoodsQuantity> getGoodsBuyedList() {
        return this.goodsList;
    }

    public final int getGoodsBuyedNum() {
        return this.goodsList.size();
    }

    public final long getOrderId() {
        return this.orderId;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public final void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public final void setCardValue(double cardValue) {
        this.cardValue = cardValue;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final void setDeliveryComment(String deliveryComment) {
        this.deliveryComment = deliveryComment;
    }

    public final void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
