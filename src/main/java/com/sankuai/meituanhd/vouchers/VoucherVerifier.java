/*
 * Screen for applying a voucher to an order. It reads the PayOrderInfo passed as the "order" extra
 * and wires the verify and help buttons. It registers VerifyCallback with the injected
 * VoucherService and embeds a ListFragment filtered by that order's price. A verified code goes
 * back to the caller through VerifyCallback.
 */
package com.sankuai.meituanhd.vouchers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;
import com.sankuai.meituanhd.pay.util.PayDialogActivity;
import com.sankuai.meituanhd.vouchers.fragment.ListFragment;

import roboguice.inject.InjectView;

import unnamed.VoucherService;

public class VoucherVerifier extends PayDialogActivity {
	@InjectView(R.id.verify)
	private Button verifyButton;

	@InjectView(R.id.voucher_help)
	private TextView helpButton;

	@InjectView(R.id.token_num)
	EditText tokenInput;

	@Inject
	VoucherService mService;

	/**
	 * The trimmed code most recently sent for verification.
	 */
	String tokenCode;
	ProgressDialog progressDialog;

	DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

	/**
	 * The starting intent must carry this extra, because onCreate reads its price without a null
	 * check.
	 */
	PayOrderInfo order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_verify);
		mLifecycleHelper
				.trackEvent(R.string.pay_category,
						R.string.pay_payorder_category,
						R.string.pay_payorder_voucher_open);
		Intent intent = getIntent();
		order = (PayOrderInfo)intent.getSerializableExtra("order");

		// The callback is registered before the buttons are wired, so it is in place before any
		// click can send a request.
		mService.setVerifyCallback(new VerifyCallback(this));
		if (verifyButton != null)
			verifyButton.setOnClickListener(new VerifyClickListener(this));
		if (helpButton != null)
			helpButton.setOnClickListener(new HelperClickListener(this));

		// This filter keeps vouchers whose used and expired values are 0 and whose minimum spend
		// the order price covers. For example, a price of 50 keeps a voucher with a minimum of 30
		// and drops one with a minimum of 60.
		VoucherStats filter = new VoucherStats();
		filter.setPrice(order.getPrice());
		filter.resetCountNow(0);
		filter.resetCountNew(0);
		// On recreation the fragment manager restores the existing fragment, so it is added only
		// on a fresh start.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, ListFragment.newInstance(filter)).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
