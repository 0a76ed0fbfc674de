/*
 * Serializable pair of a shipment number and a nested CompanyBean.
 */
package com.sankuai.meituanhd.myorder.bean;

import java.io.Serializable;

import unnamed.JsonField;

public class ExpressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key com maps to a CompanyBean, which is itself Serializable, so the whole object graph
	 * can be serialized.
	 */
	@JsonField(name = "com")
	private CompanyBean company;
	private String no;

	public CompanyBean getCompany() {
		return company;
	}

	public String getNo() {
		return no;
	}

	public void setCompany(CompanyBean company) {
		this.company = company;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
