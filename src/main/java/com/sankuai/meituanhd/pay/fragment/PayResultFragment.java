/*
 * Dialog that reports how a payment ended for one order. onCreate keeps the arguments and drops
 * the title bar. onCreateView finds the views, reads orderId, payment and order from the
 * arguments, wires the buttons and starts loadOrderDetail, which posts a getorders call through
 * PayResultLoadTask. Each static show method fills the texts and makes exactly one of the success,
 * failed and unknown layouts visible. onActivityCreated wires the back and deal list buttons and a
 * key listener, and stops outside touches from closing the dialog.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseDialogFragment;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;
import com.sankuai.meituanhd.pay.util.OrderExpiry;

import roboguice.inject.InjectView;

import unnamed.AccountService;
import unnamed.AppUtils;
import unnamed.CacheStore;
import unnamed.Deal;
import unnamed.DealDao;
import unnamed.DialogUtils;
import unnamed.JumpListener;
import unnamed.RpcParams;
import unnamed.SignedPostRequest;

public class PayResultFragment extends BaseDialogFragment {

	LinearLayout mainLayout;
	TextView resultText;
	TextView nameText;
	TextView statusText;
	TextView orderIdText ;

	private Button viewOrderButton,copyOrderButton, repayButton, faqButton, refreshButton;
	private TextView csPhoneText;
	@InjectView(R.id.payresult_btn_backto_deallist)
	Button backToDealListButton;

	@InjectView(R.id.payresult_btn_back)
	private ImageView backButton;
	@InjectView(R.id.success)
	LinearLayout successLayout;
	@InjectView(R.id.failed)
	LinearLayout failedLayout;
	@InjectView(R.id.unknown)
	LinearLayout unknownLayout;
	TextView expireText;

	@InjectView(R.id.data_load)
	LinearLayout dataLoadLayout;

	@Inject
	protected AccountService mAccountService;

	@Inject
	DealDao mDealDbImpl;

	private Bundle	arguments;
	boolean hasLoaded = false;
	CacheStore orderManager;
	String orderId;
	/**
	 * -1 when the arguments carry no payment value.
	 */
	private int paymentType;
	PayOrderInfo order;

	private static JumpListener defaultListener = new PayResultEmptyJumpListener();
	/**
	 * Holds the host activity while attached and the shared empty listener otherwise.
	 */
	JumpListener listener = defaultListener;

    /**
     * When offline, only a toast is shown and no request is made. Otherwise the account token goes
     * into the request address, and the getorders params go out as a one-element JSON array under
     * json, parsed by OrderExpiry.orderParser.
     */
    public void loadOrderDetail() {
        // get info from server
        if (AppUtils.isNetworkUnavailable(getActivity().getApplicationContext())) {
            DialogUtils.showToast(getActivity().getApplicationContext(), Integer.valueOf(R.string.notice_offline_when_action), false);
        } else {
            String url = "https://www.app.example/api/mobilerpc?token=" + mAccountService.getToken();
            RpcParams rpcParams = new RpcParams();

            rpcParams.setMethod("getorders");
            rpcParams.putParam("id", orderId);

            String[] nameValue = new String[]{"json", "[" + rpcParams.buildJson() + "]"};
            SignedPostRequest<OrderBean> task = new PayResultLoadTask(
                    PayResultFragment.this, url, nameValue);
            task.setParser(OrderExpiry.orderParser);
            task.execute();
        }
    }

	public static PayResultFragment newInstance(Bundle arguments) {

		PayResultFragment f = new PayResultFragment();
		f.setArguments(arguments);
		return f;
	}

	/**
	 * Looks the deal up through DealDao; an unknown id gives an empty title.
	 */
	static String getDealTitle(PayResultFragment fragment, String dealId) {
		Deal deal = fragment.mDealDbImpl.getDealById(dealId);
		return deal != null ? deal.getTitle() : "";
	}

	/**
	 * Tracks the failure event, fills the texts with the status in a fixed color, and shows only
	 * the failed layout.
	 */
	static void showPayFailed(PayResultFragment fragment, String name, String orderIdValue) {
		fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_failed_category));
		fragment.resultText.setText(R.string.pay_result_pay_fail_msg);
		fragment.nameText.setText(name);
		fragment.statusText.setTextColor(Color.parseColor("#0097CE"));
		fragment.statusText.setText(R.string.pay_result_pay_fail);
		fragment.orderIdText.setText(orderIdValue);
		fragment.failedLayout.setVisibility(View.VISIBLE);
		fragment.successLayout.setVisibility(View.GONE);
		fragment.unknownLayout.setVisibility(View.GONE);
	}

	static void showPaySuccess(PayResultFragment fragment, String name, String orderIdValue, long expireTime) {
		fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_success_category));
		// The notice appears only when OrderExpiry finds the order expires within a week; 0 days
		// uses the today text, and 3 days puts 3 into the days text.
		if (OrderExpiry.isExpiringWithinWeek(expireTime)) {
			fragment.expireText.setVisibility(View.VISIBLE);
			long days = OrderExpiry.getDaysUntil(expireTime);
			String expireNotice = days == 0L ? fragment.getString(R.string.pay_result_exprie_today)
					: fragment.getString(R.string.pay_result_exprie_days, String.valueOf(days));
			fragment.expireText.setText(expireNotice);
		} else {
			fragment.expireText.setVisibility(View.GONE);
		}
		fragment.resultText.setText(R.string.pay_result_pay_suc_msg);
		fragment.nameText.setText(name);
		fragment.statusText.setText(R.string.pay_result_pay_suc);
		fragment.orderIdText.setText(orderIdValue);
		fragment.successLayout.setVisibility(View.VISIBLE);
		fragment.failedLayout.setVisibility(View.GONE);
		fragment.unknownLayout.setVisibility(View.GONE);
	}

	/**
	 * Tracks an unknown-result event, fills name, status and order id with the same placeholder,
	 * and shows only the unknown layout.
	 */
	static void showLoadFailed(PayResultFragment fragment) {
		fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_unknown_category));
		fragment.resultText.setText(R.string.pay_result_network_error);
		fragment.nameText.setText("信息获取失败");
		fragment.statusText.setText("信息获取失败");
		fragment.orderIdText.setText("信息获取失败");
		fragment.unknownLayout.setVisibility(View.VISIBLE);
		fragment.successLayout.setVisibility(View.GONE);
		fragment.failedLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		backButton.setOnClickListener(new PayResultCloseClickListener(this));
		backToDealListButton.setOnClickListener(new PayResultDealListClickListener(this, (byte) 0));
		// Key presses go through PayResultBackKeyListener, and touching outside cannot dismiss the
		// dialog.
		getDialog().setOnKeyListener(new PayResultBackKeyListener(this));
        getDialog().setCanceledOnTouchOutside(false);

	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);

		if (a instanceof JumpListener) {
			listener = (JumpListener) a;
		} else {
			throw new IllegalStateException("Activity must implement fragment's Frog.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		arguments = getArguments();
		// Theme 0 keeps the default theme for the no-title style.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.payresult, container, false);

		mainLayout = (LinearLayout) v.findViewById(R.id.payresult_layout_main);
		resultText = (TextView) v.findViewById(R.id.payresult_text_result);
		nameText = (TextView) v.findViewById(R.id.payresult_text_name);
		statusText = (TextView) v.findViewById(R.id.payresult_text_status);
		orderIdText = (TextView) v.findViewById(R.id.payresult_text_orderid);

		viewOrderButton = (Button) v.findViewById(R.id.payresult_btn_view_order);
		copyOrderButton = (Button) v.findViewById(R.id.payresult_btn_view_order_copy);
		repayButton = (Button) v.findViewById(R.id.payresult_btn_repay);
		faqButton = (Button) v.findViewById(R.id.payresult_btn_pay_faq);
		refreshButton = (Button) v.findViewById(R.id.payresult_btn_refresh);

		csPhoneText = (TextView) v.findViewById(R.id.payresult_text_csphone);
		expireText = (TextView) v.findViewById(R.id.payresult_expire_notify);

		orderManager = CacheStore.getInstance(getActivity().getApplicationContext());

		// Read before loadOrderDetail below, which puts it into the request.
		orderId = arguments.getString("orderId");
		paymentType = arguments.getInt("payment", -1);

		order = (PayOrderInfo) arguments.getSerializable("order");

		// The view and copy buttons get separate listeners of the same type.
		viewOrderButton.setOnClickListener(new PayResultOrderClickListener(this, (byte) 0));
		copyOrderButton.setOnClickListener(new PayResultOrderClickListener(this, (byte) 0));

		repayButton.setOnClickListener(new PayResultRetryClickListener(this));

		faqButton.setOnClickListener(new PayResultFaqClickListener(this));

		refreshButton.setOnClickListener(new PayResultActionClickListener(this));

		// 拨打客服
		csPhoneText.setOnClickListener(new PayResultCallClickListener(this));

		// The load starts each time the view is created, not once per fragment.
		loadOrderDetail();

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The show methods write to resultText and nameText, so none of them may run after this.
		dataLoadLayout = null;

		resultText = null;
		nameText = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drops the activity reference in favor of the shared empty listener.
		listener = defaultListener;
	}

	@Override
	public void onStop(){

		super.onStop();

	}
}
