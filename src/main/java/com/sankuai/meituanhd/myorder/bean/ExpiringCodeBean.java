/*
 * Holder for a code, its endtime and a goods name, with plain accessors; unlike CouponBean it does
 * not implement Serializable.
 */
package com.sankuai.meituanhd.myorder.bean;

import unnamed.JsonField;

public class ExpiringCodeBean {

	private String code;
	private long endtime;
	/**
	 * Only goodsName is renamed, from the key good.
	 */
	@JsonField(name = "good")
	private String goodsName;

	public String getCode() {
		return code;
	}

	public long getEndtime() {
		return endtime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

}
