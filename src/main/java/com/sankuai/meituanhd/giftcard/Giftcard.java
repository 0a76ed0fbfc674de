/*
 * Screen for redeeming a gift card by its password. As the user types, PasswordTextWatcher enables
 * the check button, and CheckCardListener asks GiftCardService for the balance. CheckCallback then
 * shows the dialog built by createChargeDialog, and ChargeClickListener sends the charge, whose
 * reply ChargeCallback handles. The helper classes read and write this activity's package-private
 * fields, so these views, services and loadingDialog are state shared among them.
 */
package com.sankuai.meituanhd.giftcard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import roboguice.inject.InjectView;

import unnamed.AccountService;
import unnamed.GiftCardService;
import unnamed.JsonMap;

public class Giftcard extends BaseActivity {

	@InjectView(R.id.password)
	/* package */EditText passwordInput;

	@InjectView(R.id.help)
	private TextView helpView;

	@InjectView(R.id.error)
	/* package */TextView errorView;

	@InjectView(R.id.check)
	/* package */Button checkButton;

	@InjectView(R.id.back)
	private View backButton;

	@Inject
	/* package */AccountService mAccountService;

	/* package */Dialog loadingDialog;

	@Inject
	/* package */GiftCardService mService;

	/**
	 * Builds the dialog that asks the user to confirm charging the card's value to the account.
	 */
	/* package */static Dialog createChargeDialog(Giftcard activity, float value) {
		// The dialog layout must contain account, value, charge and cancel views; if one is
		// missing, findViewById returns null and the following setText or setOnClickListener call
		// fails.
		Dialog dialog = new Dialog(activity, R.style.giftcardDialog);
		dialog.setContentView(R.layout.dialog_giftcard);
		TextView account = (TextView) dialog.findViewById(R.id.account);
		TextView accountValue = (TextView) dialog.findViewById(R.id.value);
		account.setText(activity.mAccountService.getUsername());
		accountValue.setText(value + "元");
		Button chargeButton = (Button) dialog.findViewById(R.id.charge);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		chargeButton.setOnClickListener(new ChargeClickListener(activity, dialog));
		cancelButton.setOnClickListener(new CancelClickListener(activity, dialog));
		return dialog;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard);
		// The callbacks are field initializers, built when the activity object is constructed, so
		// they exist before they are registered here and before any button can start a request.
		mService.setCheckCallback(this.checkCallback);
		mService.setChargeCallback(this.chargeCallback);
		helpView.setOnClickListener(new OpenHelpListener(this));
		checkButton.setOnClickListener(new CheckCardListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		passwordInput.addTextChangedListener(passwordWatcher);
	}

	/* package */CharSequence lastText;

	private TextWatcher passwordWatcher = new PasswordTextWatcher(this);

	private ResultCallback<JsonMap> checkCallback = new CheckCallback(this);

	private ResultCallback<JsonMap> chargeCallback = new ChargeCallback(this);

}
