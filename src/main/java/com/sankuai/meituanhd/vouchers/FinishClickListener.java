/*
 * Click handler that finishes the VoucherHelper activity it was built with.
 */
package com.sankuai.meituanhd.vouchers;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final VoucherHelper helper;

	FinishClickListener(VoucherHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(View view) {
		helper.finish();
	}

}
