/*
 * Parcelable carrier of a cid string and an int type. writeToParcel and readFromParcel must keep
 * the same order, cid first and then type, or a round trip misreads the values.
 */
package com.sankuai.meituanhd.myorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundTypeBean implements Parcelable{

	public static final int TYPE_SEVEN_DAY = 0;
	public static final int TYPE_EXPIRE = 1;
	/**
	 * 0xffffffff is the int -1.
	 */
	public static final int TYPE_INVALID = 0xffffffff;
	private String cid;
	private int type;
	
	public RefundTypeBean() {
	}
	
	public RefundTypeBean(Parcel in){
		readFromParcel(in);
	}

	/**
	 * A raw Creator built by RefundTypeCreator, which rebuilds each bean through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new RefundTypeCreator();
	
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so the flag mask is 0.
		return 0;
	}

	public String getCid() {
		return cid;
	}

	public int getType() {
		return type;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cid);
		dest.writeInt(type);
	}

	private void readFromParcel(Parcel in){
		cid = in.readString();
		type = in.readInt();
	}
}
