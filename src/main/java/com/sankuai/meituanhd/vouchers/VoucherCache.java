/*
 * Stores voucher list bookkeeping in the private "cached_voucher" SharedPreferences. Guice
 * provides a single shared instance, so every fragment reads the same refresh time. Each setter
 * commits synchronously and returns this so that calls can chain, as LoadCallback does.
 */
package com.sankuai.meituanhd.vouchers;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * 代金券缓存
 */
@Singleton
public final class VoucherCache {

	private SharedPreferences prerences;

	@Inject
	private VoucherCache(Application application) {
		prerences = application.getSharedPreferences("cached_voucher",
				Activity.MODE_PRIVATE);
	}

	public final long getRefreshTime() {
		// This returns 0 when no refresh has been recorded, and LoadCallback stores the value in
		// seconds.
		return prerences.getLong("refresh", 0L);
	}

	public final VoucherCache setCountNow(int countNow) {
		prerences.edit().putInt("count_now", countNow).commit();
		return this;
	}

	public final VoucherCache setRefreshTime(long refreshTime) {
		prerences.edit().putLong("refresh", refreshTime).commit();
		return this;
	}

	public final VoucherCache resetCountNew(int count) {
		prerences.edit().putInt("count_new", 0).commit();
		return this;
	}

	public final void clear() {
		prerences.edit().clear().commit();
	}

}
