/*
 * Builds a URI holding only the main screen's order tab path and opens it as a view intent from
 * the web view fragment, then finishes that fragment's activity; no coupon data goes into the
 * intent.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class OpenMainWithCouponTask implements Runnable {

	final WebJsBridge owner;

	OpenMainWithCouponTask(WebJsBridge webJsBridge) {
		owner = webJsBridge;
	}

	@Override
	public final void run() {
		Uri uri = new UriBuilderWrapper()
			.appendPath(MainActivity.orderTabTag)
			.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		owner.orderWebViewFragment.startActivity(intent);
		owner.orderWebViewFragment.getActivity().finish();
	}
}
