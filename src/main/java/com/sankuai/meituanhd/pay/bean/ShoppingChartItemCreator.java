/*
 * Lets Android rebuild ShoppingChartItem objects from a Parcel by passing it to
 * ShoppingChartItem's own constructor, and makes arrays of null slots.
 */
package com.sankuai.meituanhd.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShoppingChartItemCreator implements Parcelable.Creator {
    @Override
    public final ShoppingChartItem createFromParcel(Parcel source) {
        return new ShoppingChartItem(source);
    }

    @Override
    public final ShoppingChartItem[] newArray(int size) {
        return new ShoppingChartItem[size];
    }
}
