/*
 * Click handler that closes the Vouchers activity it was built with by finishing it.
 */
package com.sankuai.meituanhd.vouchers;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final Vouchers activity;

	BackClickListener(Vouchers activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
