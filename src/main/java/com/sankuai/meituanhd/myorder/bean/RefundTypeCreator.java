/*
 * Parcelable.Creator for RefundTypeBean: it rebuilds a bean from a Parcel through the bean's
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.sankuai.meituanhd.myorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RefundTypeCreator  implements Parcelable.Creator{

	@Override
	public final RefundTypeBean createFromParcel(Parcel in) {
		return new RefundTypeBean(in);
	}

	@Override
	public final RefundTypeBean[] newArray(int size) {
		return new RefundTypeBean[size];
	}

}
