/*
 * Plain holder for a ticket's end time, mmsid, mobile, status text, and total and unused counts,
 * with no validation and no Serializable marker.
 */
package com.sankuai.meituanhd.myorder.bean;

public class TicketStatusBean {

	private long endtime;
	private int mmsid;
	private String mobile;
	private String status;
	/**
	 * Nothing here keeps unused at or below total; the setters accept any pair.
	 */
	private int total;
	private int unused;

	public long getEndtime() {
		return endtime;
	}

	public int getMmsid() {
		return mmsid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public int getUnused() {
		return unused;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setMmsid(int mmsid) {
		this.mmsid = mmsid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUnused(int unused) {
		this.unused = unused;
	}

}
