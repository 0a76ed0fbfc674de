package com.sankuai.meituanhd.myorder.bean;

import java.io.Serializable;

import unnamed.Column;

public class CouponBean implements Serializable {

	/**
	 * Changing this makes previously serialized coupons fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "cid")
	private String id;
	@Column(name = "good")
	private String name;
	@Column(name = "status")
	private int refundStatus;
	private String code;
	@Column(name = "endtime")
	private long expiresAt;
	@Column(name = "usetime")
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
