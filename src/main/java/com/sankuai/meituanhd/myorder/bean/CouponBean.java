/*
 * Serializable holder for one coupon, filled and read through plain accessors. Most fields carry a
 * JsonField name that differs from the Java name, so the keys cid, good, status, endtime and
 * usetime pair with id, name, refundStatus, expiresAt and usedAt.
 */
package com.sankuai.meituanhd.myorder.bean;

import java.io.Serializable;

import unnamed.JsonField;

public class CouponBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonField(name = "cid")
	private String id;
	@JsonField(name = "good")
	private String name;
	/**
	 * The key is status, but the value is an int kept as refundStatus.
	 */
	@JsonField(name = "status")
	private int refundStatus;
	/**
	 * code is the only field here with no JsonField annotation.
	 */
	private String code;
	@JsonField(name = "endtime")
	private long expiresAt;
	@JsonField(name = "usetime")
	private long usedAt;

	public String getCode() {
		return code;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public long getUsedAt() {
		return usedAt;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public void setUsedAt(long usedAt) {
		this.usedAt = usedAt;
	}

}
