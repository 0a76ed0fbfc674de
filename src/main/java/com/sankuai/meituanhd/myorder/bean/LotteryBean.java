/*
 * Lottery entry annotated both as a table row and with JSON keys. The Table annotation names table
 * lottery at version 1. Every field carries a JsonField name equal to its Java name, and id is
 * also marked as the primary-key Column. The accessors store and return values with no checks.
 */
package com.sankuai.meituanhd.myorder.bean;

import unnamed.Column;
import unnamed.JsonField;
import unnamed.Table;

@Table(version = 1, tableName = "lottery", databaseName = "lottery.db")
public class LotteryBean {
	/**
	 * code is a long here, whereas the code fields in CouponBean and ExpiringCodeBean are Strings.
	 */
	@JsonField(name = "code")
	private long code;
	/**
	 * As the primary key, id is the column that tells one stored entry from another.
	 */
	@JsonField(name = "id")
	@Column(primaryKey = true)
	private long id;
	@JsonField(name = "imgurl")
	private String imgurl;
	@JsonField(name = "opt")
	private String opt;
	@JsonField(name = "opturl")
	private String opturl;
	@JsonField(name = "source")
	private String source;
	/**
	 * time is kept as a raw long; this class does no unit conversion.
	 */
	@JsonField(name = "time")
	private long time;
	@JsonField(name = "title")
	private String title;

	public long getCode() {
		return code;
	}

	public long getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getOpt() {
		return opt;
	}

	public String getOpturl() {
		return opturl;
	}

	public String getSource() {
		return source;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public void setOpturl(String opturl) {
		this.opturl = opturl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
