/*
 * Follows one voucher verification request for VoucherVerifier. onStart shows a progress dialog
 * and stores it on the verifier. onSuccess either returns the code to the caller or shows the
 * server's message. onError hands the exception to the verifier, and onFinally dismisses the
 * dialog. The callback reads and writes the verifier's package-level fields directly.
 */
package com.sankuai.meituanhd.vouchers;

import android.app.Activity;
import android.content.Intent;
import android.text.Selection;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.DialogUtils;
import unnamed.JsonMap;
import unnamed.StringMapper;

final class VerifyCallback implements ResultCallback {

	final VoucherVerifier verifier;

	VerifyCallback(VoucherVerifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public final void onStart() {
		// The dialog is stored on the verifier so that onFinally can dismiss it later.
		verifier.progressDialog = DialogUtils.createProgressDialog(verifier,
				"", verifier.getString(R.string.voucher_verify), false, true);
		verifier.progressDialog.setOnCancelListener(verifier.cancelListener);
		// 显示进度框
		PayDialogContainerFragment.showDialog(verifier.progressDialog,
				verifier.getSupportFragmentManager());
	}

	@Override
	public final void onInterrupted(Exception e) {

	}

	@Override
	public final void onSuccess(Object obj) {
		// The response is read from the first JSON map of the result, and a success value of 0
		// counts as a valid code.
		JsonMap data = ((StringMapper) obj).getJsonMap(0);
		if (data.getInt("success") == 0) {
			DialogUtils.showToast(verifier.getApplicationContext(), "验证成功",
					false);
			// The result sends the submitted code under "key" and its value under "value" back to
			// the activity that started the verifier.
			Intent rls = new Intent();
			rls.putExtra("key", verifier.tokenCode);
			rls.putExtra("value", data.getDouble("value"));
			verifier.setResult(Activity.RESULT_OK, rls);
			verifier.finish();
		} else {
			// Selecting all of the input text lets the user type over the rejected code directly.
			Selection.selectAll(verifier.tokenInput.getText());
			PayDialogContainerFragment.showDialog(DialogUtils.createAlert(verifier,
					verifier.getString(R.string.voucher_verifier_invalid),
					data.getString("msg"), 0),
					verifier.getSupportFragmentManager());
		}
	}

	@Override
	public final void onFinally() {
		if (verifier.progressDialog != null) {
			verifier.progressDialog.dismiss();
		}
	}

	@Override
	public final void onError(Exception e) {
		verifier.handleException(e);
		// This uses the same selection as a rejection, so retyping replaces the failed code.
		Selection.selectAll(verifier.tokenInput.getText());
	}

}
