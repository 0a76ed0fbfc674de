/*
 * Screen for binding a phone number to the account or changing the bound one. boundPhone from the
 * intent decides whether the old-number row is shown. The get-code and bind buttons go to
 * listeners that validate the form and call mService, which reports back through the
 * PhoneBinderCallback set in onCreate. The package-private fields are the shared state those
 * helper classes read and write directly.
 */
package com.sankuai.meituanhd.pay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogActivity;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import unnamed.BindPhoneManager;
import unnamed.DialogUtils;

public class PhoneBinderActivity extends PayDialogActivity {

	@Inject
	BindPhoneManager mService;
	/**
	 * Number already bound; empty means a first binding, which shows the message instead of the
	 * old-number row and leaves oldmobile out of requests.
	 */
	@InjectExtra("phone")
	String boundPhone;
	@InjectView(R.id.txt_bind_phone_msg)
	private TextView bindMessage;

	@InjectView(R.id.ll_has_phone)
	private LinearLayout hasPhoneLayout;

	@InjectView(R.id.old_phone_num)
	EditText oldPhoneInput;

	@InjectView(R.id.phone_num)
	EditText phoneInput;
	@InjectView(R.id.verification_code)
	EditText codeInput;
	@InjectView(R.id.bind_phone_num)
	Button bindButton;
	@InjectView(R.id.get_verification_code)
	Button getCodeButton;

	/**
	 * Number the last code was requested for; binding is refused while it is empty or differs from
	 * the phone field.
	 */
	String codePhone;
	ProgressDialog progressDialog;

	private View.OnClickListener bindClickListener = new BindClickListener(this);

	private View.OnClickListener getCodeClickListener = new GetCodeClickListener(this);

	DialogInterface.OnClickListener confirmListener = new ConfirmClickListener(this);

	DialogInterface.OnClickListener cancelListener = new DismissClickListener(this);

	/**
	 * Static, so every instance of this activity shares one count and it outlives any one of them.
	 * CountdownHandler resets it to 60 on each start.
	 */
	static int countdownSeconds;

	Handler countdownHandler = new CountdownHandler(this);

	DialogInterface.OnCancelListener progressCancelListener = new CancelProgressListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_binder);

		mLifecycleHelper.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_bindphone);
		if (TextUtils.isEmpty(this.boundPhone)) {
			bindMessage.setVisibility(View.VISIBLE);
			hasPhoneLayout.setVisibility(View.GONE);
		} else {
			bindMessage.setVisibility(View.GONE);
			hasPhoneLayout.setVisibility(View.VISIBLE);
		}
		// Registered before the buttons are wired, so the service has a listener before any
		// request can be sent.
		mService.setListener(new PhoneBinderCallback(this, (byte) 0));

		bindButton.setOnClickListener(bindClickListener);
		getCodeButton.setOnClickListener(getCodeClickListener);

	}

	void showProgressDialog(int messageId) {
		progressDialog = DialogUtils.showProgressDialog(this, "", getString(messageId), false, true);
		PayDialogContainerFragment.showDialog(progressDialog, getSupportFragmentManager());
		// Cancelling the progress dialog runs progressCancelListener.
		progressDialog.setOnCancelListener(progressCancelListener);
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the ticks keep reposting each other after destroy and keep writing to the
		// old getCodeButton.
		if (countdownHandler != null) {
			// start, tick and schedule messages of the countdown
			countdownHandler.removeMessages(0);
			countdownHandler.removeMessages(2);
			countdownHandler.removeMessages(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Repeats of a held key are ignored so a single press finishes once. Back always returns
		// RESULT_OK with an empty phone extra.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			consumed = true;
			Intent data = new Intent();
			data.putExtra("phone", "");
			setResult(RESULT_OK, data);
			this.finish();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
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
