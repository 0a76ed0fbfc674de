/*
 * Order record annotated with JsonField keys and, through the Table annotation, as the orders
 * table keyed on id. Identity rests on id alone: equals and hashCode both read only id, so two
 * objects with the same id count as equal in sets and maps even when every other field differs.
 * clone returns a shallow field-by-field copy through Object.clone, which succeeds because the
 * class implements Cloneable. toString writes most fields as key:value text, mostly under their
 * JSON-style keys. The remaining members are plain accessors that store and return values
 * unchecked.
 */
package com.sankuai.meituanhd.myorder.bean;

import java.io.Serializable;

import unnamed.Column;
import unnamed.JsonField;
import unnamed.Table;

@Table(version = 1, tableName = "orders", databaseName = "meituan_orders.db")
public class OrderBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Public value 1, paired by name with the detailFlag field, which setDetailFlag stores as
	 * given.
	 */
	public static final int FLAG_DETAIL = 1;
	/**
	 * cancel, delete and canrefund, like isTipped, arrive as ints rather than booleans; the class
	 * gives no meaning to particular values.
	 */
	@JsonField(name = "cancel")
	private int cancelable;
	@JsonField(name = "isTipped")
	private int isTipped;
	@JsonField(name = "delete")
	private int deletable;
	@JsonField(name = "canrefund")
	private int refundable;
	private String usage;
	/**
	 * rdplocs is kept as one raw String, as are promoCodes, coupons and express; this class never
	 * parses them into lists or beans such as CouponBean or ExpressBean.
	 */
	@JsonField(name = "rdplocs")
	private String branches;
	/**
	 * The key address fills consignee.
	 */
	@JsonField(name = "address")
	private String consignee;
	@JsonField(name = "did")
	private String dealId;
	@JsonField(name = "ordertime")
	private long createdAt;
	@JsonField(name = "dt")
	private int dealType;
	@JsonField(name = "range")
	private String merchantArea;
	@JsonField(name = "mname")
	private String merchantName;
	/**
	 * id is both the table primary key and the only input to equals and hashCode. Changing it on
	 * an object already stored in a HashSet, or used as a HashMap key, leaves that entry filed
	 * under its old hash, so lookups stop finding it.
	 */
	@JsonField(name = "oid")
	@Column(primaryKey = true)
	private long id;
	@JsonField(name = "feedback")
	private String feedback;
	@JsonField(name = "promocodes")
	private String promoCodes;
	/**
	 * Here status is a String, unlike the int status in CouponBean.
	 */
	@JsonField(name = "status")
	private String deliveryStatus;
	/**
	 * opturl is read into url, and toString prints it back under the label opturl.
	 */
	@JsonField(name = "opturl")
	private String url;
	@JsonField(name = "paytime")
	private long purchasedAt;
	@JsonField(name = "imgurl")
	private String imgUrl;
	/**
	 * The fields from count onward carry no JsonField annotation.
	 */
	private int count;
	private int deliverytype;
	private int detailFlag;
	private String goods;
	private int type;
	private String price;
	private int refund;
	private String value;
	private String amount;
	private String tips;
	/**
	 * toString prints mms under the label barcodes.
	 */
	private String mms;
	private String title;
	private String coupons;
	/**
	 * lastUpdated appears in neither toString nor any JsonField name.
	 */
	private long lastUpdated;
	private String express;
	private String menu;
	private int filter;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof OrderBean) && id == ((OrderBean) o).getId();
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public String getAmount() {
		return amount;
	}

	public String getBranches() {
		return branches;
	}

	public int getCancelable() {
		return cancelable;
	}

	public String getConsignee() {
		return consignee;
	}

	public int getCount() {
		return count;
	}

	public String getCoupons() {
		return coupons;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public String getDealId() {
		return dealId;
	}

	public int getDealType() {
		return dealType;
	}

	public int getDeletable() {
		return deletable;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public int getDeliverytype() {
		return deliverytype;
	}

	public int getDetailFlag() {
		return detailFlag;
	}

	public String getExpress() {
		return express;
	}

	public String getFeedback() {
		return feedback;
	}

	/**
	 * JsonField(serialize = false) on this getter is the only serialize setting among the class's
	 * members.
	 */
	@JsonField(serialize = false)
	public int getFilter() {
		return filter;
	}

	public String getGoods() {
		return goods;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getIsTipped() {
		return isTipped;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public String getMenu() {
		return menu;
	}

	public String getMerchantArea() {
		return merchantArea;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMms() {
		return mms;
	}

	public String getPrice() {
		return price;
	}

	public String getPromoCodes() {
		return promoCodes;
	}

	public long getPurchasedAt() {
		return purchasedAt;
	}

	public int getRefund() {
		return refund;
	}

	public int getRefundable() {
		return refundable;
	}

	public String getTips() {
		return tips;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUsage() {
		return usage;
	}

	public String getValue() {
		return value;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBranches(String branches) {
		this.branches = branches;
	}

	public void setCancelable(int cancelable) {
		this.cancelable = cancelable;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}

	public void setDeletable(int deletable) {
		this.deletable = deletable;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public void setDeliverytype(int deliverytype) {
		this.deliverytype = deliverytype;
	}

	public void setDetailFlag(int detailFlag) {
		this.detailFlag = detailFlag;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	/**
	 * Changes both equality and the hash; see the id field.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsTipped(int isTipped) {
		this.isTipped = isTipped;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public void setMerchantArea(String merchantArea) {
		this.merchantArea = merchantArea;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMms(String mms) {
		this.mms = mms;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPromoCodes(String promoCodes) {
		this.promoCodes = promoCodes;
	}

	public void setPurchasedAt(long purchasedAt) {
		this.purchasedAt = purchasedAt;
	}

	public void setRefund(int refund) {
		this.refund = refund;
	}

	public void setRefundable(int refundable) {
		this.refundable = refundable;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Appends 26 of the 36 instance fields as comma-separated key:value pairs. A null String
		// shows as the text null, because StringBuilder.append prints null that way. Some labels
		// differ from the field names, such as url as opturl and consignee as address. cancelable,
		// deletable, refundable, feedback, value, dealType, deliverytype, detailFlag, lastUpdated
		// and filter are left out.
		return new StringBuilder()
				.append("id:")
				.append(id)
				.append(",type:")
				.append(type)
				.append(",opturl:")
				.append(url)
				.append(",ordertime:")
				.append(createdAt)
				.append(",paytime:")
				.append(purchasedAt)
				.append(",count:")
				.append(count)
				.append(",amount:")
				.append(amount)
				.append(",did:")
				.append(dealId)
				.append(",title:")
				.append(title)
				.append(",imgurl:")
				.append(imgUrl)
				.append(",price:")
				.append(price)
				.append(",istipped:")
				.append(isTipped)
				.append(",refund:")
				.append(refund)
				.append(",barcodes:")
				.append(mms)
				.append(",promocodes:")
				.append(promoCodes)
				.append(",coupons:")
				.append(coupons)
				.append(",mname:")
				.append(merchantName)
				.append(",range:")
				.append(merchantArea)
				.append(",rdplocs:")
				.append(branches)
				.append(",goods:")
				.append(goods)
				.append(",address:")
				.append(consignee)
				.append(",status:")
				.append(deliveryStatus)
				.append(",express:")
				.append(express)
				.append(",tips:")
				.append(tips)
				.append(",menu:")
				.append(menu)
				.append(",usage:")
				.append(usage).toString();
	}

}
