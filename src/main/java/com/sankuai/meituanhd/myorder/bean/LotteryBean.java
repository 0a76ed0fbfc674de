package com.sankuai.meituanhd.myorder.bean;

import unnamed.Column;
import unnamed.PrimaryKey;
import unnamed.Table;

@Table(version = 1, name = "lottery", database = "lottery.db")
public class LotteryBean {
	@Column(name = "code")
	private long code;
	/**
	 * id is the auto-incremented primary key; code is a separate stored long and is not the key.
	 */
	@Column(name = "id")
	@PrimaryKey(autoIncrement = true)
	private long id;
	@Column(name = "imgurl")
	private String imgurl;
	@Column(name = "opt")
	private String opt;
	@Column(name = "opturl")
	private String opturl;
	@Column(name = "source")
	private String source;
	@Column(name = "time")
	private long time;
	@Column(name = "title")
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
