/*
 * Shows the payment FAQ in a JavaScript-enabled web view with a progress bar. FaqWebViewClient
 * toggles the progress bar and routes links, and ProgressChromeClient fills in its progress. The
 * first load is posted through LoadUrlTask. The back key walks the web history before falling back
 * to the default handling.
 */
package com.sankuai.meituanhd.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class PayFAQActivity extends BaseActivity {

	@InjectView(R.id.back)
	private ImageView backButton;

	@InjectView(R.id.webview)
	WebView webView;

	@InjectView(R.id.progress)
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_faq);

		backButton.setOnClickListener(new FinishClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FaqWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		// Posted to the view's queue so the page starts loading after onCreate returns rather than
		// during it.
		webView.post(new LoadUrlTask(this));
	}

	@Override
	protected void onDestroy() {
		// The web clients and LoadUrlTask null-check these fields, so late callbacks after destroy
		// do nothing.
		backButton = null;
		webView = null;
		progressBar = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		WebView.enablePlatformNotifications();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Failures here are only logged, so a platform error while stopping cannot crash the
			// activity.
			WebView.disablePlatformNotifications();
		} catch (Exception e) {
			Ln.e(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = false;
		// Back first steps through the page history; once there is none, the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			consumed = true;
			webView.goBack();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
