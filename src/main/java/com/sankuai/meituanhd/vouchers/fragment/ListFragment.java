/*
 * Voucher list shared by the Vouchers and VoucherVerifier screens, optionally narrowed by a
 * VoucherStats filter taken from its arguments. onCreateView binds the pull-to-refresh list, the
 * notice views and the loading view. onActivityCreated then loads vouchers through the injected
 * VoucherService, and the results reach LoadCallback and DeleteCallback. Those callbacks and the
 * click listeners read and write this fragment's package-level fields directly. The refresh time
 * cached in VoucherCache drives the last-updated label.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.vouchers.VoucherCache;
import com.sankuai.meituanhd.vouchers.VoucherStats;

import unnamed.AccountService;
import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.TimeUtils;
import unnamed.VoucherAdapter;
import unnamed.VoucherListListener;
import unnamed.VoucherService;

public class ListFragment extends BaseRoboFragment {

	PullToRefreshListView refreshList;
	ListView listView;

	View noticeLayout;
	TextView noticeText;
	TextView noticeHelpButton;
	View loadingView;

	VoucherListListener voucherListener;

	private AdapterView.OnItemClickListener itemClickListener;

	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RefreshListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new LongClickListener(
			this);

	/**
	 * A null value means that no filtering is applied.
	 */
	VoucherStats filter;

	// 依赖注入
	@Inject
	AccountService mAccountService;
	@Inject
	VoucherService mService;
	@Inject
	VoucherCache mVoucherCached;

	/**
	 * This stays null until the first non-empty load, and LoadCallback.onStart uses that to decide
	 * whether to show the loading view.
	 */
	VoucherAdapter adapter;
	Dialog progressDialog;
	AlertDialog optionsDialog;

	/**
	 * 实例化
	 */
	public static ListFragment newInstance(VoucherStats filter) {
		ListFragment fragment = new ListFragment();

		Bundle args = new Bundle();
		// The filter is kept in the arguments bundle so it survives recreation, and onCreate reads
		// it back.
		args.putSerializable("filter", filter);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * 加载代金券
	 */
	final void loadVouchers() {
		Activity parent = getActivity();
		if (parent != null) {
			// With no network, the notice offers the Wi-Fi settings instead of sending a request.
			// Returning from those settings reloads through onActivityResult with request code 0.
			if (AppUtils.isNetworkUnavailable(getActivity())) {
				noticeLayout.setVisibility(View.VISIBLE);
				noticeText.setText(R.string.network_error_msg);
				noticeHelpButton.setText(R.string.error_action_net);
				noticeHelpButton
						.setOnClickListener(new ScanClickListener(this));
			} else {
				// Both callbacks are registered again on every load, before the request is sent,
				// so replies reach this fragment.
				mService.setListCallback(new LoadCallback(this, this));
				mService.setDeleteCallback(new DeleteCallback(this, this));
				mService.requestVouchers();
			}
		}
	}

	/**
	 * 刷新日期文案
	 */
	final void updateLastUpdatedLabel() {
		// This reads refreshList, so it can only be called after onCreateView.
		String relTime = TimeUtils
				.formatRelativeTime(mVoucherCached.getRefreshTime());
		refreshList.setLastUpdatedLabel(relTime);
	}

	/**
	 * 刷新
	 */
	public final void refresh() {
		Activity parent = getActivity();
		if (parent != null) {
			if (AppUtils.isNetworkUnavailable(parent)) {
				DialogUtils.showToast(parent, getString(R.string.network_error_msg),
						false);
			} else {
				// refresh registers no callbacks, so its results go to those set by the last
				// loadVouchers call. The list first scrolls back to its top.
				listView.setSelection(0);
				mService.requestVouchers();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateLastUpdatedLabel();
		loadVouchers();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes from ScanClickListener and always reloads. Code 1 reloads only when
		// the result is RESULT_OK.
		if (requestCode == 0) {
			loadVouchers();
		} else if (requestCode == 1) {
			Activity activity = getActivity();
			if (resultCode == Activity.RESULT_OK) {
				loadVouchers();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			filter = (VoucherStats) getArguments().get("filter");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vouchers_list, container, false);

		refreshList = (PullToRefreshListView) view.findViewById(R.id.vouchers);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		refreshList.setOnRefreshListener(refreshListener);
		updateLastUpdatedLabel();

		noticeLayout = view.findViewById(R.id.notice_lay);
		noticeText = (TextView) view.findViewById(R.id.notice);
		noticeHelpButton = (TextView) view.findViewById(R.id.notice_help);

		loadingView = view.findViewById(R.id.loading);
		return view;
	}
}
