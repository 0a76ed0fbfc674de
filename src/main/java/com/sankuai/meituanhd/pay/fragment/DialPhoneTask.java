/*
 * Opens the phone dialer with a fixed number filled in, started from the order web view fragment;
 * ACTION_DIAL waits for the user to place the call.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;

final class DialPhoneTask implements Runnable {

	final WebJsBridge owner;

	DialPhoneTask(WebJsBridge webJsBridge) {
		owner = webJsBridge;
	}

	@Override
	public final void run() {
		Uri uri = Uri.parse("tel:4001234567");
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		owner.orderWebViewFragment.startActivity(it);
	}
}
