/*
 * Click handler for the verifier's help button that opens the VoucherHelper activity, using the
 * application context.
 */
package com.sankuai.meituanhd.vouchers;

import android.content.Intent;
import android.view.View;

final class HelperClickListener implements View.OnClickListener {

	final VoucherVerifier verifier;

	HelperClickListener(VoucherVerifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public final void onClick(View v) {
		// A failure to start the activity is only printed, so the click cannot crash the verifier
		// screen.
		try {
			Intent intent = new Intent(verifier.getApplicationContext(),
					VoucherHelper.class);
			verifier.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
