/*
 * Sends a view intent for a URI built from the main screen's order tab path, started from the web
 * view fragment, then finishes that fragment's activity so it leaves the back stack.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class OpenMainTask implements Runnable {

	final WebJsBridge owner;

	OpenMainTask(WebJsBridge webJsBridge) {
		owner = webJsBridge;
	}

	@Override
	public final void run() {
		Uri uri = new UriBuilderWrapper().appendPath(MainActivity.orderTabTag).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		owner.orderWebViewFragment.startActivity(intent);
		owner.orderWebViewFragment.getActivity().finish();
	}
}
