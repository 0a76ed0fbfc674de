/*
 * Mirrors a WebView's load progress onto the owning fragment's progress bar and hides the bar once
 * progress reaches 100.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final OrderWebViewFragment webFragment;

	private ProgressChromeClient(OrderWebViewFragment f) {
		webFragment = f;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	ProgressChromeClient(OrderWebViewFragment f, byte b) {
		this(f);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {

		if (newProgress == 100) {
			webFragment.progressBar.setVisibility(View.GONE);
		} else {
			webFragment.progressBar.setProgress(newProgress);
		}
	}
}
