/*
 * Carries one lottery entry between components as a Parcel. The Parcel constructor reads the four
 * fields back in exactly the order writeToParcel writes them: name, code, regtime, status. CREATOR
 * is the static field Android looks up by that name to rebuild instances.
 */
package com.sankuai.meituanhd.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable lottery number of a deal: the holder's name, the code, when it was registered and
 * its status.
 */
public class LotteryInfoItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LotteryInfoItemCreator();
    private String name;
    private String code;
    private long regtime;
    private String status;

    public LotteryInfoItem() {
    }

    /**
     * The reads must match writeToParcel's order. Swapping the two leading readString calls would
     * silently swap name and code, and moving readLong would misalign every later field.
     */
    public LotteryInfoItem(Parcel parcel) {
        this.name = parcel.readString();
        this.code = parcel.readString();
        this.regtime = parcel.readLong();
        this.status = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeLong(this.regtime);
        parcel.writeString(this.status);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
