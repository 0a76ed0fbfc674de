package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;

import com.sankuai.meituanhd.deal.DealActivity;

/**
 * Opens DealActivity. The web view's activity stays open, unlike in the order-tab tasks.
 */
final class OpenDealListTask implements Runnable {

	final WebJsBridge owner;

	OpenDealListTask(WebJsBridge webJsBridge) {
		owner = webJsBridge;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(owner.orderWebViewFragment.getActivity().getApplicationContext(), DealActivity.class);
		owner.orderWebViewFragment.startActivity(intent);
	}
}
