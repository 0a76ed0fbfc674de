/*
 * A name and count pair that can travel in an Android Parcel, rebuilt through CREATOR and the
 * Parcel constructor.
 */
package com.sankuai.meituanhd.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingChartItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ShoppingChartItemCreator();
    private String name;
    private long num;

    public ShoppingChartItem() {
    }

    public ShoppingChartItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads name then num, the same order writeToParcel writes them; changing one order without
     * the other misreads every field.
     */
    private void readFromParcel(Parcel parcel) {
        this.name = parcel.readString();
        this.num = parcel.readLong();
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public long getNum() {
        return this.num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(long num) {
        this.num = num;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeLong(this.num);
    }
}
