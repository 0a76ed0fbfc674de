/*
 * Shows an order before payment, works out what is still to pay after the voucher and account
 * balance, and submits a buynow call through the injected PayManager. onCreate keeps the arguments
 * and onCreateView finds the views. onActivityCreated then wires the listeners, reads the order
 * and calls updateToken and updatePayAmount, so the views must exist by then. updatePayAmount
 * either lists pay methods through refreshPayList and attaches the pay listener, or hides them and
 * attaches a confirm listener with a summary. A voucher picked in another activity comes back
 * through onActivityResult and repeats both updates.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.bean.PayMethod;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;
import com.sankuai.meituanhd.pay.bean.ShoppingChartItem;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ConnectionChecker;
import unnamed.DialogUtils;
import unnamed.JumpListener;
import unnamed.ListUtils;
import unnamed.PaymentAdapter;
import unnamed.PayManager;
import unnamed.RpcParams;
import unnamed.StringFormatter;

public class PayOrderFragment extends BaseRoboFragment {

	/**
	 * Read from the order argument in onActivityCreated; updatePayAmount, refreshPayList,
	 * onActivityResult and sendPayRequest all use it afterwards.
	 */
	PayOrderInfo order;
	/**
	 * Voucher code; onActivityResult replaces it, and sendPayRequest sends it as cardcode only
	 * when it is neither null nor empty.
	 */
	String cardCode;

	private TextView dealTitle;
	private TextView remainingSum, remainingSumLabel;
	private TextView tokenValue;
	private TextView useToken;
	private View tokenLayout;
	private TextView orderPrice;
	private TextView needPay, needPayLabel;
	private TextView paymentLabel;
	private View paymentDivider;
	LinearLayout paymentList;
	Button payButton;
	private ImageView backButton;
	@InjectView(R.id.consignee)
	private LinearLayout consigneeLayout;
	@InjectView(R.id.consignee_text)
	private TextView consigneeText;

	@Inject
	PayManager mService;

	/**
	 * Set by updateToken: true when the code is empty or the voucher value is zero.
	 */
	boolean noCoupon;

	private static JumpListener defaultListener = new PayHelpEmptyJumpListener();
	private Bundle arguments;

	/**
	 * Holds the host activity while attached and the shared empty listener after onDetach, so a
	 * detached activity is no longer referenced.
	 */
	JumpListener	listener = defaultListener;

	DialogInterface.OnClickListener
		positiveListener  = new PayOrderDismissDialogListener(this),
		negativeListener = new PayOrderVoucherCancelListener(this);

	/**
	 * Adds up getNum of each item; a null or empty list gives 0, and items with counts 2 and 3
	 * give 5.
	 */
	private static long getTotalNum(ArrayList<ShoppingChartItem> list) {
		long total = 0;
		if (list != null && !list.isEmpty()) {
			for (ShoppingChartItem i : list) {
				total += i.getNum();
			}
		}
		return total;
	}

	public static PayOrderFragment newInstance(Bundle arguments) {

		PayOrderFragment f = new PayOrderFragment();
		f.setArguments(arguments);
		return f;
	}

	/**
	 * Replaces any earlier listener on the pay button, including the confirm listener set when
	 * nothing is left to pay.
	 */
	private void setPayClickListener() {
		payButton.setOnClickListener(new PayOrderCancelClickListener(this));
	}

	/**
	 * The amount to pay is price plus fee minus voucher credit, and minus the balance too when the
	 * order uses credit. With price 50, fee 5, balance 20 and credit 10, 25 remains and the pay
	 * methods are shown. With balance 60 instead, -15 remains, so the else branch names the
	 * voucher's 10 and takes 45 from the balance.
	 */
	final void updatePayAmount(double dealPrice, double ticketFee, double balance,
			double credit) {

		float needPayFloat = 0f;

		if (!order.useCredit()) {
			needPayFloat = (float) (dealPrice + ticketFee - credit);
		} else {
			needPayFloat = (float) ((dealPrice + ticketFee - balance) - credit);
		}

		if (needPayFloat > 0) {
			String textNeedPay = StringFormatter.formatDecimal(needPayFloat, 2);

			needPay.setText(textNeedPay + "元");
			paymentDivider.setVisibility(View.VISIBLE);
			paymentLabel.setVisibility(View.VISIBLE);
			paymentList.setVisibility(View.VISIBLE);

			refreshPayList();
			setPayClickListener();

		} else {
			// 实付金额
			needPay.setText("0元");
			needPayLabel.setText(R.string.payorder_value_pay);

			// This is the part of price plus fee that the voucher does not cover, and the message
			// says it comes from the balance; it overwrites the 0 shown above.
			float realFee = (float) (dealPrice + ticketFee - credit);

			StringBuilder message = new StringBuilder();
			message.append("该订单应付").append(StringFormatter.formatDecimal((dealPrice + ticketFee), 2))
					.append("元");

			// The voucher exceeds price plus fee, for example credit 70 against 55; the amount is
			// clamped to 0 so it is never shown negative.
			if (realFee < 0) {
				realFee = 0;
				message.append(" ，将全部使用代金券抵消");
			} else {
				if (credit > 0) {
					message.append("，代金券抵消").append(StringFormatter.formatDecimal(credit, 2)).append("元");
					message.append("，还将从账户余额中扣除").append(StringFormatter.formatDecimal(realFee, 2)).append("元");
				} else {
					message.append("，将全部从您的账户余额中扣除");
				}
			}

			needPay.setText(StringFormatter.formatDecimal(realFee, 2) + "元");

			// Nothing is left to pay by another method, so the pay method section is hidden.
			paymentDivider.setVisibility(View.GONE);
			paymentLabel.setVisibility(View.GONE);
			paymentList.setVisibility(View.GONE);

			String text = message.toString();
			// The confirm listener carries the summary message and takes the place of the pay
			// listener.
			payButton.setOnClickListener(new PayOrderConfirmClickListener(
					this, text));

		}
	}

	// The voucher value is not applied: the amount is recomputed with no credit.
	static void updatePayAmountWithoutCoupon(PayOrderFragment fragment, double dealPrice, double ticketFee,
			double balance, double credit) {
		fragment.updatePayAmount(dealPrice, ticketFee, balance, 0.0);
	}

	/**
	 * -1 means no method has been chosen yet; refreshPayList picks one once and keeps it on later
	 * refreshes, such as after a voucher change. selectedPayId stays 1 until a list is built, and
	 * sendPayRequest sends it.
	 */
	int	selectedIndex = -1;
	int	selectedPayId = 1;
	ArrayList<PayMethod> payList;

	private boolean hasPayId(int id) {
		for (int i = 0, c = payList.size(); i < c; i++) {
			if (payList.get(i).getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 0 when the id is absent, so a missing id selects the first entry; looking up 301 in
	 * a list of 101 and 201 gives 0.
	 */
	private int indexOfPayId(int id) {
		for (int i = 0, c = payList.size(); i < c; i++) {
			if (payList.get(i).getId() == id) {
				return i;
			}
		}
		return 0;
	}

	private void refreshPayList(){
		paymentList.removeAllViews();

		payList = order.getPayList();

		// On large high-density screens the pay method with id 301 is not offered
		if (!(AppConstants.scale <= 1.5)
				&& !(AppConstants.baseHeight <= 960.0F)
				&& !ListUtils.isEmpty(payList)) {
			Iterator<PayMethod> iterator = payList.iterator();
			while (iterator.hasNext()) {
				if (301 == iterator.next().getId()) {
					iterator.remove();
					// Stops at the first match, so at most one entry with that id is removed.
					break;
				}
			}
		}

		if (payList != null && !payList.isEmpty()) {

			PaymentAdapter adapter = new PaymentAdapter(getActivity().getApplicationContext(), payList);
			adapter.setClickListener(payItemClickListener);

			// Choice order is the order's default pay type, then PayManager's default, then a
			// network check; an id of 0, or one not in the list, is passed over.
			if (selectedIndex == -1) {
				int payId = order.getDefaultPayType();
				boolean hasDefaultPay = payId != 0 && hasPayId(payId);

				if (hasDefaultPay) {
					selectedIndex = indexOfPayId(payId);
				} else {
					payId = mService.getDefaultPayId();
					boolean shouldSelectDefaultPay = payId != 0
							&& hasPayId(payId);

					if (shouldSelectDefaultPay) {
						selectedIndex = indexOfPayId(payId);
					} else {
						ConnectionChecker checker = new ConnectionChecker(getActivity());

						boolean hasNetworkConnected = checker.isAvailable();
						boolean isNetworkMobile = AppUtils.isMobileNetwork(getActivity().getApplicationContext());

						// With no available connection and no mobile network, pay id 201 is
						// chosen, otherwise 101; either one falls back to index 0 when absent.
						if (!hasNetworkConnected && !isNetworkMobile) {
							selectedIndex = indexOfPayId(201);

						} else {
							selectedIndex = indexOfPayId(101);
						}
					}
				}
			} // if selectedIndex == -1;

			payList.get(selectedIndex).setChecked(true);
			selectedPayId = payList.get(selectedIndex).getId();

			// Rows are added in list order, so row i shows payList entry i.
			for(int i = 0 , c = payList.size(); i < c; i++) {
				View v = adapter.getView(i);
				paymentList.addView(v);
			}

		} else {

			// A null or empty list gets an error dialog and no rows.
			PayDialogContainerFragment.showDialog(DialogUtils.createAlert(getActivity(), "错误",
					"出问题了!稍候再试一下", 0), getFragmentManager());
		}
	}

	/**
	 * Stores the pay type on PayManager, then builds a buynow call with the order id, pay id,
	 * optional card code and device id. It submits this as a one-element JSON array under the name
	 * json. An exception before submitPay is only logged, and nothing is sent.
	 */
	static void sendPayRequest(PayOrderFragment fragment) {
		try {
			fragment.mService.setPayType(fragment.selectedPayId);
			PayManager service = fragment.mService;
			RpcParams rpcParams = new RpcParams();
			rpcParams.putParam("orderid", Long.valueOf(fragment.order.getOrderId()));
			rpcParams.putParam("payid", Integer.valueOf(fragment.selectedPayId));
			String code;
			if (fragment.cardCode == null) {
				code = "";
			} else {
				code = fragment.cardCode;
			}
			if (!"".equals(code)) {
				rpcParams.putParam("cardcode", code);
			}
			rpcParams.putParam("deviceid", AppConstants.deviceId);
			rpcParams.setMethod("buynow");
			service.submitPay(new String[]{"json", "[" + rpcParams.buildJson() + "]"});
		} catch (Exception e) {
			Ln.e(e);
		}
	}

	private View.OnClickListener payItemClickListener = new PayOrderPaymentSelectListener(this);

	/**
	 * A non-empty code with a non-zero value shows the voucher amount and the use-voucher text;
	 * otherwise a prompt is shown and the use-voucher text is hidden.
	 */
	public final void updateToken(String value, double tokenFloat) {
		Spanned voucherHtml = null;
		if    (!"".equals(value)
			&& tokenFloat != 0
		) {
			noCoupon = false;
			voucherHtml = PayTextUtils.buildHighlightedHtml(
				"代金券：", StringFormatter.formatDecimal(tokenFloat, 2) + "元");
			tokenValue.setText(voucherHtml);
			useToken.setVisibility(View.VISIBLE);

		} else {
			noCoupon = true;

			voucherHtml = PayTextUtils.buildHighlightedHtml("有代金券？", "立即使用");
			tokenValue.setText(voucherHtml);
			useToken.setVisibility(View.GONE);
		}
	}

	/**
	 * The listeners are wired before the order is read, so the pay button has a listener even if
	 * reading fails. Any exception while reading shows a toast and leaves the remaining views as
	 * inflated.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		backButton.setOnClickListener(new PayOrderBackClickListener(this));

		mService.setListener(new PayOrderPayCallback(this, (byte) 0));
		tokenLayout.setOnClickListener(new PayOrderVoucherClickListener(this));
		setPayClickListener();

		try {
			order = (PayOrderInfo) arguments.get("order");

			double balance = order.getBalance();
			double dealPrice = order.getTotalFee();
			double ticketFee = order.getFee();
			cardCode = order.getCardCode();
			double cardValue = order.getCardValue();

			// The quantity is the sum of the goods counts when the order has goods, otherwise its
			// buy count.
			dealTitle.setText(order.getTitle()
					+ "  × "
					+ (order.isHasGoods() ? String.valueOf(getTotalNum((ArrayList<ShoppingChartItem>) arguments.get("goods"))) : String.valueOf(order.getBuyNum()))
					);

			if (order.useCredit()) {
				remainingSum.setText(StringFormatter.formatDecimal(balance, 2) + "元");
				remainingSum.setVisibility(View.VISIBLE);
				remainingSumLabel.setVisibility(View.VISIBLE);
			} else {
				remainingSum.setVisibility(View.GONE);
				remainingSumLabel.setVisibility(View.GONE);
			}

			// Type 1 shows price plus fee (50 and 5 give 55) and later the consignee; other types
			// show the price alone.
			if (order.getType() == 1) {
				double  flight = dealPrice + ticketFee;
				String displayFlight = StringFormatter.formatDecimal(flight, 2);
				orderPrice.setText(displayFlight + "元");
			} else {
				String displayPrice = StringFormatter.formatDecimal(dealPrice, 2);
				orderPrice.setText(displayPrice + "元");
			}

			// The order's voucher code and value set up the voucher row, and the value becomes the
			// credit subtracted from the amount.
			updateToken(cardCode, cardValue);
			updatePayAmount(dealPrice, ticketFee, balance, cardValue);

			if (order.getType() == 1) {
				Consignee c = order.getConsignee();
				consigneeLayout.setVisibility(View.VISIBLE);
				consigneeText.setText(c.getDisplayConsignee());
			}

		} catch (Exception ex) {
			DialogUtils.showToast(getActivity().getApplicationContext(), "出现内部错误，请稍候再试", false);
		}// try
	}

	// 接受活动返回结果
	// 更新 token Ui
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 优惠券的结果
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			// The code comes from key and the value from value; the code replaces cardCode so the
			// next pay request sends it, and the amount is recomputed with the value as credit.
			Bundle b = data.getExtras();
			cardCode = b.getString("key");
			double value = b.getDouble("value");

			updateToken(cardCode, value);
			updatePayAmount(order.getTotalFee(), order.getFee(), order.getBalance(), value);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);

		// The host activity must implement JumpListener; any other host makes attaching throw
		// IllegalStateException.
		if (a instanceof JumpListener) {
			listener = (JumpListener) a;
		} else {
			throw new IllegalStateException("Activity must implement fragment's Frog.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_payorder_category));

		// Cached for onActivityCreated, which reads order and goods from it.
		arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching to the container; the lookups below fill the fields that
		// updateToken and updatePayAmount write to.
		View v = inflater.inflate(R.layout.pay_order, container, false);

		backButton = (ImageView) v.findViewById(R.id.back);
		dealTitle = (TextView) v.findViewById(R.id.deal_title);
		remainingSum = (TextView) v.findViewById(R.id.remaining_sum);
		remainingSumLabel = (TextView) v.findViewById(R.id.remaining_sum_lab);
		tokenValue = (TextView) v.findViewById(R.id.token_value);
		useToken = (TextView) v.findViewById(R.id.use_token);
		tokenLayout = v.findViewById(R.id.token_lay);
		orderPrice = (TextView) v.findViewById(R.id.order_price);
		needPay = (TextView) v.findViewById(R.id.need_pay);
		needPayLabel = (TextView) v.findViewById(R.id.need_pay_lab);
		paymentLabel = (TextView) v.findViewById(R.id.payment_lab);
		paymentDivider = v.findViewById(R.id.payment_divider);
		paymentList = (LinearLayout) v.findViewById(R.id.payment_list);
		payButton = (Button) v.findViewById(R.id.pay);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		listener = defaultListener;
	}

}
