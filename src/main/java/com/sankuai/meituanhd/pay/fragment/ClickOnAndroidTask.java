package com.sankuai.meituanhd.pay.fragment;

import unnamed.AlipayPayment;

/**
 * Starts an Alipay payment for url, with results reported for the fragment's order.
 */
final class ClickOnAndroidTask implements Runnable {

	final WebJsBridge owner;
	final String url;

	ClickOnAndroidTask(WebJsBridge webJsBridge, String paraUrl) {
		owner = webJsBridge;
		url = paraUrl;
	}

	@Override
	public final void run() {

		AlipayPayment payment =
			new AlipayPayment(owner.orderWebViewFragment.getActivity(), owner.orderWebViewFragment.orderId);

		payment.pay(url);
	}
}
