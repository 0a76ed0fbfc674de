/*
 * Retry action shown after a load error. It reruns the owning fragment's loadVouchers, which
 * registers the callbacks again.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final LoadCallback callback;

	RetryClickListener(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.owner.loadVouchers();
	}

}
