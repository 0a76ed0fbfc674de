/*
 * Handles a voucher deletion started from the long-press menu. onStart shows a progress dialog.
 * onSuccess either shows the server's error or removes the deleted voucher from the adapter and
 * updates the cached count. onFinally dismisses the dialog. The fragment is held weakly and is
 * checked at each step, along with its activity where one is needed, so a reply that arrives after
 * the screen is gone changes nothing.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.app.Activity;
import android.view.View;

import com.sankuai.common.net.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.JsonMap;
import unnamed.Voucher;

final class DeleteCallback implements ResultCallback {

	WeakReference<ListFragment> fragmentRef;
	final ListFragment owner;

	/**
	 * ListFragment passes itself as both arguments, and owner is the strong reference used in
	 * onError.
	 */
	public DeleteCallback(ListFragment owner, ListFragment fragment) {
		this.owner = owner;
		fragmentRef = new WeakReference<ListFragment>(fragment);
	}

	@Override
	public final void onStart() {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				Activity parent = fragment.getActivity();
				if (parent != null) {
					fragment.progressDialog = DialogUtils.showProgress(parent, "正在为您删除……");
				}
			}
		}
	}

	@Override
	public final void onInterrupted(Exception e) {

	}

	@Override
	public final void onSuccess(Object obj) {
		// The result holds either an "error" object with a message or a "data" object that names
		// the deleted voucherCode.
		JsonMap  root= (JsonMap)obj;
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				Activity parent = fragment.getActivity();
				if (parent != null) {
					if (root.containsKey("error")) {
						JsonMap error = root.getJsonMap("error");
						String msg = error.getString("message");
						DialogUtils.showAlert(parent, "错误", msg, 0);
					}else {
						JsonMap data =root.getJsonMap("data");
						String vcode = data.getString("voucherCode");
						List<Voucher> vouchers = fragment.adapter.getVouchers();
						for (Voucher voucher : vouchers) {
							if (voucher.getCode().equals(vcode)) {
								// Breaking right after the remove stops the loop before the
								// iterator touches the modified list, which would otherwise throw
								// ConcurrentModificationException.
								vouchers.remove(voucher);
								break;
							}
						}
						// count_now records how many vouchers remain; for example, deleting one of
						// 5 stores 4.
						fragment.mVoucherCached.setCountNow(vouchers.size());
						fragment.adapter.setVouchers(vouchers);
						DialogUtils.showToast(parent, "删除成功", false);
					}
				}
			}
		}
	}

	@Override
	public final void onFinally() {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				// The dialog can be null when onStart found no attached activity.
				if (fragment.progressDialog != null) {
					if (fragment.progressDialog.isShowing()) {
						fragment.progressDialog.dismiss();
					}
				}
			}
		}
	}

	@Override
	public final void onError(Exception e) {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				owner.loadingView.setVisibility(View.GONE);
				fragment.handleException(e);
			}
		}
	}

}
