package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

/**
 * Opens the main screen's deal list. The web view's activity stays open, unlike in the order-tab tasks.
 */
final class OpenDealListTask implements Runnable {

	final WebJsBridge owner;

	OpenDealListTask(WebJsBridge webJsBridge) {
		owner = webJsBridge;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, new UriBuilderWrapper().appendPath(MainActivity.dealTabTag).build());
		owner.orderWebViewFragment.startActivity(intent);
	}
}
