/*
 * Cancel listener for the verification progress dialog, which VerifyCallback.onStart attaches
 * through the verifier's cancelListener field.
 */
package com.sankuai.meituanhd.vouchers;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final VoucherVerifier verifier;

	CancelListener(VoucherVerifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

	}

}
