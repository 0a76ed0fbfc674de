/*
 * Receives the voucher list that ListFragment requested and decides what the fragment shows. That
 * is the loading view while the first list is pending, the list itself when vouchers remain after
 * filtering, or the notice area with a help, retry or re-login action. It also records the refresh
 * time and the total count in VoucherCache. The fragment is held weakly and checked on every call.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.view.View;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.vouchers.VoucherVerifier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpResponseException;

import unnamed.ListUtils;
import unnamed.Voucher;
import unnamed.VoucherAdapter;

final class LoadCallback implements ResultCallback {

	WeakReference<ListFragment> fragmentRef;
	final ListFragment owner;

	public LoadCallback(ListFragment owner, ListFragment fragment) {
		this.owner = owner;
		fragmentRef = new WeakReference<ListFragment>(fragment);
	}

	@Override
	public final void onStart() {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				// The loading view appears only while no adapter exists yet, that is, before any
				// non-empty list has been shown.
				if (fragment.adapter == null) {
					fragment.noticeLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.GONE);
					fragment.loadingView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public final void onInterrupted(Exception e) {

	}

	@Override
	public final void onSuccess(Object obj) {
		List<Voucher> vouchers = (List<Voucher>) obj;
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null && fragment.getActivity() != null) {

				// The refresh time is stored in seconds. The count is taken before filtering, so
				// count_now holds the total that was returned.
				fragment.mVoucherCached.setRefreshTime(System.currentTimeMillis() / 1000).setCountNow(vouchers.size())
						.resetCountNew(0);
				fragment.updateLastUpdatedLabel();

				List<Voucher> cached = new ArrayList<Voucher>();
				// VoucherVerifier sets both counts to 0, so with a price of 50 a voucher with a
				// minimum of 30 passes and one with a minimum of 60 is dropped.
				if (fragment.filter != null) {
					for (Voucher vc : vouchers) {
						if (vc.getUsed() == fragment.filter.getCountNow()
								&& vc.getExpired() == fragment.filter
										.getCountNew()
								&& fragment.filter.getPrice() >= vc
										.getMinMoney()) {
							cached.add(vc);
						}
					}

					vouchers = cached;
				}

				// An empty result shows the notice in place of the list and leaves the previous
				// adapter untouched.
				if (!ListUtils.isEmpty(vouchers)) {
					fragment.adapter = new VoucherAdapter(fragment.getActivity(),
							vouchers, R.layout.vouchers_list_item, (byte) 0);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.noticeLayout.setVisibility(View.GONE);
				} else {
					fragment.listView.setVisibility(View.GONE);
					fragment.noticeLayout.setVisibility(View.VISIBLE);

					// On the verifier screen the notice text is hidden, leaving only the help
					// button visible.
					if(fragment.getActivity().getClass().getName().equals(VoucherVerifier.class.getName())){
						fragment.noticeText.setVisibility(View.GONE);
					}else{
						fragment.noticeText.setVisibility(View.VISIBLE);
					}
					fragment.noticeText
							.setText(fragment
									.getString(R.string.voucher_list_null));
					fragment.noticeHelpButton
							.setText(fragment.getString(R.string.voucher_help));
					fragment.noticeHelpButton
							.setOnClickListener(new HelpClickListener(fragment));
				}

				// The loading view is hidden after both outcomes.
				fragment.loadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onFinally() {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				// Ends the pull-to-refresh state once the request has finished.
				fragment.refreshList.onRefreshComplete();
			}
		}
	}

	@Override
	public final void onError(Exception e) {
		if (fragmentRef != null) {
			ListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				owner.loadingView.setVisibility(View.GONE);
				owner.noticeLayout.setVisibility(View.VISIBLE);

				String errorMessage = fragment.getErrorMessage(e);
				owner.noticeText.setText(errorMessage);
				// The default action retries the load, which also registers the callbacks again.
				owner.noticeHelpButton.setText("点击重试");
				owner.noticeHelpButton
						.setOnClickListener(new RetryClickListener(this));
				if (e instanceof HttpResponseException) {
					HttpResponseException he = (HttpResponseException) e;
					// A 401 response replaces the retry action with a re-login action that logs
					// the account out.
					if (he.getStatusCode() == 401) {
						owner.noticeHelpButton.setText("重新登录");
						owner.noticeHelpButton
								.setOnClickListener(new LoginClickListener(this));
					}
				}

			}
		}
	}

}
