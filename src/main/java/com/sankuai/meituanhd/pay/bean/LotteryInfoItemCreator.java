/*
 * Lets Android rebuild LotteryInfoItem objects from a Parcel through the item's Parcel
 * constructor, and allocate typed arrays for them.
 */
package com.sankuai.meituanhd.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LotteryInfoItemCreator implements Parcelable.Creator {
    @Override
    public final LotteryInfoItem createFromParcel(Parcel parcel) {
        return new LotteryInfoItem(parcel);
    }

    @Override
    public final LotteryInfoItem[] newArray(int i) {
        return new LotteryInfoItem[i];
    }
}
