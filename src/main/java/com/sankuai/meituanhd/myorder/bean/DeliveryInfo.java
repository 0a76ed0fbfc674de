package com.sankuai.meituanhd.myorder.bean;

import unnamed.Column;
import unnamed.Table;

/**
 * Cached delivery tracking of one order. type 1 holds the jump URL, 2 the trace JSON array and 3 a
 * message.
 */
@Table(version = 1, tableName = "deliveryinfo", databaseName = "deliveryinfo.db")
public class DeliveryInfo {
	@Column(primaryKey = true)
	private long id;
	private int type;
	private String content;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
