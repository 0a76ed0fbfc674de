/*
 * Methods exposed to page JavaScript; each hands its work to a Runnable posted on mHandler, so
 * activity starts and payment run on the handler's thread.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public final class WebJsBridge {

	final OrderWebViewFragment orderWebViewFragment;
	/**
	 * Created without a Looper argument, so it runs tasks on the thread that built the bridge, and
	 * that thread must have a Looper.
	 */
	Handler mHandler;

	public WebJsBridge(OrderWebViewFragment f) {
		orderWebViewFragment = f;
		mHandler = new Handler();
	}

	/**
	 * 支付宝 支付
	 */
	@JavascriptInterface
	public final void clickOnAndroid(final String url) {
		mHandler.post(new ClickOnAndroidTask(this, url));
	}

	/**
	 * 代金券
	 */
	@JavascriptInterface
	public final void couponClick() {
		mHandler.post(new OpenMainTask(this));
	}

	/**
	 * 代金券
	 */
	@JavascriptInterface
	public final void couponClick(String coupon) {
		// The coupon argument is not passed on.
		mHandler.post(new OpenMainWithCouponTask(this));
	}

	@JavascriptInterface
	public final void dealsClick() {
		mHandler.post(new OpenDealListTask(this));
	}

	/***
	 * js call android 拨打电话
	 */
	@JavascriptInterface
	public final void phoneClick() {
		mHandler.post(new DialPhoneTask(this));
	}
}
