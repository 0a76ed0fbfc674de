/*
 * Checks the code typed into the verifier and sends it for verification. The reply arrives at the
 * VerifyCallback that VoucherVerifier.onCreate registered.
 */
package com.sankuai.meituanhd.vouchers;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.JsonRequestBuilder;

final class VerifyClickListener implements View.OnClickListener {

	final VoucherVerifier verifier;

	VerifyClickListener(VoucherVerifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public final void onClick(View v) {
		try {
			verifier.mLifecycleHelper
					.trackEvent(R.string.pay_category,
							R.string.pay_payorder_category,
							R.string.pay_payorder_voucher_use);

			// An empty field puts an error on the input, and no request is sent.
			boolean ok = true;
			if (TextUtils.isEmpty(verifier.tokenInput.getText().toString())) {
				ok = false;
				verifier.tokenInput.setError(verifier
						.getString(R.string.voucher_verifier_empty));
			}

			if (ok) {
				// The trimmed text is kept for VerifyCallback to return, and the same text is
				// sent.
				verifier.tokenCode = verifier.tokenInput.getText().toString().trim();
				final String tokenCode = verifier.tokenCode;

				JsonRequestBuilder request = new JsonRequestBuilder();
				request.setMethod("verifycode");
				// An order id of 0 is left out of the request.
				if (verifier.order.getOrderId() != 0) {
					request.putParam("orderid", verifier.order.getOrderId());
				}
				request.putParam("cardcode", tokenCode);

				// The service receives a key/value pair whose value is the single request wrapped
				// in a JSON array.
				verifier.mService.verify(new String[] { "json",
						"[" + request.toJson() + "]" });
			}

		} catch (Exception e) {
			// Failures while building or sending the request are printed and swallowed.
			e.printStackTrace();
		}
	}

}
