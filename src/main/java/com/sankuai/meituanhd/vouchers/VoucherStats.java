/*
 * Serializable filter that travels to ListFragment in its arguments bundle. LoadCallback keeps a
 * voucher only if its used value equals countNow, its expired value equals countNew, and its
 * minimum spend is at most price.
 */
package com.sankuai.meituanhd.vouchers;

import java.io.Serializable;

public final class VoucherStats implements Serializable {

	private int countNow;
	private int countNew;
	private double price;

	public final int getCountNow() {
		return countNow;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final void resetCountNow(int countNow) {
		this.countNow = 0;
	}

	public final double getPrice() {
		return price;
	}

	public final void resetCountNew(int countNew) {
		this.countNew = 0;
	}

	public final int getCountNew() {
		return countNew;
	}

}
