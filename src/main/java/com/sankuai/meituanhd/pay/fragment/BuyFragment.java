/*
 * Runs the purchase screen for one deal. onCreateView binds the widgets, gives the injected
 * BuyInfoController the deal id from the arguments, registers a BuyRequestCallback and starts the
 * load. onBuyInfoLoaded then either hands unknown deal types to a web page or calls refreshView.
 * refreshView lays out one of three branches (coupon, promo or QR code; logistics with freight and
 * consignee; lottery) from the shared buyInfo. Results from other screens arrive in
 * onActivityResult by request code, and onOrderCreated passes a created order on through
 * navigator, which is the host activity between onAttach and onDetach and the static default
 * otherwise.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.GoodsNumCountView;
import com.sankuai.meituanhd.common.views.GoodsView;
import com.sankuai.meituanhd.pay.PhoneBinderActivity;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.AccountService;
import unnamed.CacheStore;
import org.json.JSONException;
import unnamed.DialogUtils;
import unnamed.StringFormatter;
import unnamed.ColoredSpinnerAdapter;
import unnamed.JumpListener;
import unnamed.JumpType;
import unnamed.BuyInfoController;

public class BuyFragment extends BaseRoboFragment {

    /**
     * Shared by every instance; navigator falls back to it before onAttach and after onDetach, so
     * jumps never go to a detached activity.
     */
    private static JumpListener defaultNavigator = new EmptyFragmentListener();

    /**
     * Set in onCreateView from CacheStore.getInstance with the application context; it only clears
     * the pay source before the load starts.
     */
    private CacheStore orderHelper;
    @Inject
    BuyInfoController mBuyService;
    private LinearLayout dataLoadLayout;
    private ScrollView rootScroll;
    private LayoutInflater inflater = null;
    /**
     * Starts empty and is replaced in onCreate, so the empty check in onCreateView only fails when
     * the argument holds an empty or null string.
     */
    private String dealId = "";
    boolean firstLoad = true;
    /**
     * Order info for the deal; null until the load finishes and again after onDestroy, so every
     * refresh helper requires it to be set.
     */
    com.sankuai.meituanhd.pay.bean.OrderInfo buyInfo = null;
    /**
     * Result of order creation, read by onOrderCreated; null until an order response arrives.
     */
    com.sankuai.meituanhd.pay.bean.PayOrderInfo orderResult = null;
    JumpListener navigator = defaultNavigator;

    //Header
    private ImageView backButton;
    private TextView maxHint, dealTitle, dealPrice, dealNumLabel;
    private LinearLayout dealNumContainer;

    //Content
    private TextView totalLabel, totalPrice, freightLabel,
            freightFee, freightHint, freightHintPrice;
    private TextView phoneLabel, phoneHintLabel, phoneText;
    private View consigneeSeparator, phoneSeparator;
    private TextView consigneeLabel, consigneeText, deliveryTimeLabel;
    private Spinner deliveryTimeSpinner;
    private TextView deliveryRemarkLabel, deliveryCommentLabel;
    private EditText deliveryRemarkInput, deliveryCommentInput;

    //bottom
    private TextView refundInfo;
    private Button submitButton;
    private LinearLayout changePhoneLayout;

    @Inject
    protected AccountService mAccountService;

    /**
     * Each listener gets this fragment and is built at field initialisation, before any view
     * exists; onCreateView attaches them to the widgets.
     */
    private View.OnClickListener changePhoneListener = new BuyExpandClickListener(this);
    private View.OnClickListener consigneeClickListener = new BuyConsigneeClickListener(this);
    private AdapterView.OnItemSelectedListener deliveryTimeListener = new BuyDeliveryTimeSelectListener(this);
    private View.OnClickListener submitClickListener = new BuySubmitClickListener(this);
    private TextWatcher remarkWatcher = new BuyCommentWatcher2(this);
    private TextWatcher commentWatcher = new BuyCommentWatcher(this);
    private DialogInterface.OnCancelListener cancelListener = new BuyCancelListener(this);

    /**
     * Used by the error dialogs that should end the screen (out of stock, failed load, invalid
     * deal); plain alerts without it leave the user on the page.
     */
    DialogInterface.OnClickListener dialogClickListener = new BuyExitDialogClickListener(this);

    /**
     * Arguments should carry "dealId"; onCreate reads getArguments() without a null check, so
     * create the fragment through this method or pass a bundle.
     */
    public static BuyFragment newInstance(Bundle args) {
        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stock is checked first; with none left, only the limit dialog is shown and no view changes.
     */
    final void refreshView() {
        if (mBuyService.hasRemainStock()) {
            // Cleared on every call because refreshView can run again after a first phone bind,
            // and refreshGoods or the lottery branch each add a fresh child view.
            this.dealNumContainer.removeAllViews();
            if (buyInfo.isCoupon() || buyInfo.isPromo() ||
                    buyInfo.isQrCode()) {
                // refreshHeader also calls refreshTotal, which writes freight text; in the
                // logistics branch the freight block below runs afterwards, so its text is what
                // remains.
                this.refreshHeader();
                this.refreshGoods();
                this.refreshPhone();
                this.refreshRefundInfo();
            } else if (buyInfo.isLogistics()) {
                this.refreshHeader();
                double fee = buyInfo.getFee();
                int freeNum = buyInfo.getFreeNum();

                // The four freight cases are tried in order and the first match wins. In the last
                // case, with freeNum 3, the hint reads the pre string, then "3", then the suffix
                // string.
                if (buyInfo.canNotCalculateFreight()) {
                    freightHint.setText(R.string.buy_cal_freight_after_submit);
                    freightFee.setText("");
                }
                else if (buyInfo.alwaysNeedFreight()) {
                    this.freightFee.setText(StringFormatter.formatDecimal(fee, 2) + getString(R.string.buy_currency_unit));
                    freightHint.setText("");
                }
                else if (buyInfo.doNotNeedFreight()) {
                    this.freightFee.setText(R.string.buy_freight_total_free);
                    this.freightHint.setText(R.string.buy_freight_free);
                } else {
                    this.freightFee.setText(StringFormatter.formatDecimal(fee, 2) + getString(R.string.buy_currency_unit));
                    String str = getString(R.string.buy_freight_free_pre) + String.valueOf(freeNum) + getString(R.string.buy_freight_free_suffix);
                    this.freightHint.setText(str);
                }
                this.refreshGoods();
                this.refreshConsignee();

                // Without a delivery time list the spinner keeps no adapter and its selection is
                // not set.
                com.sankuai.meituanhd.pay.bean.DeliveryTimeList deliverList = buyInfo.getDeliveryTimes();
                if (deliverList != null) {
                    ColoredSpinnerAdapter aAdapter = new ColoredSpinnerAdapter<String>(
                            this.getActivity(), android.R.layout.simple_spinner_item,
                            deliverList.getTimeStrings());
                    aAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.deliveryTimeSpinner.setAdapter(aAdapter);
                    // The saved position must be inside the list from getTimeStrings, or
                    // Spinner.setSelection has no valid item to select.
                    this.deliveryTimeSpinner
                            .setSelection(buyInfo.getDeliveryTimePosition());
                }

                this.deliveryRemarkInput.setText(buyInfo.getDeliveryComment());

                //留言
                if (buyInfo.isNeedComment()) {
                    deliveryCommentLabel.setVisibility(View.VISIBLE);
                    deliveryCommentInput.setVisibility(View.VISIBLE);
                    deliveryCommentInput.setText(buyInfo.getComment());
                }

                this.refreshRefundInfo();
            } else if (buyInfo.isLottery()) {
                // Lottery deals get a fixed count view instead of the goods selectors, and the
                // total always shows the free-freight string rather than a computed sum.
                View view = inflater.inflate(R.layout.lottery_num,
                        null);
                this.dealNumContainer.addView(view);

                this.dealTitle.setText(buyInfo.getShortTitle());
                this.maxHint.setText(R.string.buy_lottery_buy_limit_hint);
                double priceSum = buyInfo.getPrice();
                String price = StringFormatter.formatDecimal(priceSum, 2)
                        + getString(R.string.buy_currency_unit);
                this.dealPrice.setText(price);
                this.totalPrice.setText(R.string.buy_freight_total_free);

                this.refreshPhone();

                this.rootScroll.setVisibility(View.VISIBLE);
                this.dataLoadLayout.setVisibility(View.GONE);
            }

            // A second pass over the same deal type sets visibility. If no type matches,
            // rootScroll and dataLoadLayout keep their current visibility.
            if (buyInfo.isCoupon() || buyInfo.isPromo() ||
                    buyInfo.isQrCode()) {
                this.rootScroll.setVisibility(View.VISIBLE);
                this.dataLoadLayout.setVisibility(View.GONE);
            } else if (buyInfo.isLogistics()) {
                // Logistics orders hide the phone rows and show the freight, consignee and
                // delivery rows instead.
                this.phoneHintLabel.setVisibility(View.GONE);
                this.phoneLabel.setVisibility(View.GONE);
                this.changePhoneLayout.setVisibility(View.GONE);
                this.phoneSeparator.setVisibility(View.GONE);
                this.freightLabel.setVisibility(View.VISIBLE);
                this.freightFee.setVisibility(View.VISIBLE);
                this.freightHint.setVisibility(View.VISIBLE);
                this.freightHintPrice.setVisibility(View.VISIBLE);
                this.consigneeSeparator.setVisibility(View.VISIBLE);
                this.consigneeLabel.setVisibility(View.VISIBLE);
                this.consigneeText.setVisibility(View.VISIBLE);
                this.deliveryTimeSpinner.setVisibility(View.VISIBLE);
                this.deliveryTimeLabel.setVisibility(View.VISIBLE);
                this.deliveryRemarkInput.setVisibility(View.VISIBLE);
                this.deliveryRemarkLabel.setVisibility(View.VISIBLE);
                this.rootScroll.setVisibility(View.VISIBLE);
                this.dataLoadLayout.setVisibility(View.GONE);
            } else if (buyInfo.isLottery()) {
                this.dealNumLabel.setVisibility(View.GONE);
            }
        } else {
            // Shown with dialogClickListener, so dismissing it runs the exit handler rather than
            // returning to an empty form.
            PayDialogContainerFragment.showDialog(
                    DialogUtils.createAlertWithListener(getActivity(),
                            getString(R.string.buy_error),
                            getString(R.string.buy_error_buy_count_limit), 0,
                            this.dialogClickListener),
                    getFragmentManager());
        }
    }

    // Request 5 binds a phone before the first purchase, request 1 changes the bound phone.
    void startPhoneBinder(boolean firstBind) {
        Intent intent = new Intent(getActivity(), PhoneBinderActivity.class);
        // A first bind opens the binder with an empty phone; a change opens it with the current
        // bound number.
        intent.putExtra("phone", firstBind ? "" : buyInfo.getBindPhone());
        if (firstBind) {
            startActivityForResult(intent, 5);
        } else {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The total is unit price times count, plus one fee when the count is above zero and below the
     * free threshold. Example: price 10, count 3, fee 5, freeNum 5 gives 30 + 5 = 35; count 5
     * gives 50; count 0 gives 0.
     */
    final void refreshTotal() {
        double priceSum = buyInfo.getPrice();
        int buyNum = buyInfo.getBuyNum();
        priceSum = priceSum * buyNum;

        if (buyInfo.isLogistics()) {
            double fee = buyInfo.getFee();
            int freeNum = buyInfo.getFreeNum();
            if (buyNum > 0 && buyNum < freeNum)
                priceSum = priceSum + fee;
        }
        String price = StringFormatter.formatDecimal(priceSum, 2)
                + getString(R.string.buy_currency_unit);
        this.totalPrice.setText(price);

        // Freight text follows the count. With needFreight, a count at or above freeNum or a count
        // of 0 shows free, anything else shows the fee and the threshold hint.
        if (buyInfo.isLogistics()) {
            if (buyInfo.needFreight()) {
                int currentBuyNum = buyInfo.getBuyNum();
                double fee = buyInfo.getFee();
                int freeNum = buyInfo.getFreeNum();
                if (currentBuyNum >= freeNum) {
                    this.freightFee.setText(R.string.buy_freight_total_free);
                    this.freightHint.setText("");
                } else if (currentBuyNum == 0) {
                    this.freightFee.setText(R.string.buy_freight_total_free);
                    this.freightHint.setText("");
                } else {
                    this.freightFee.setText(StringFormatter.formatDecimal(fee, 2) + getString(R.string.buy_currency_unit));
                    String str = getString(R.string.buy_freight_free_pre) + String.valueOf(freeNum) + getString(R.string.buy_freight_free_suffix);
                    this.freightHint.setText(str);
                }
            }
            // Checked after needFreight. When both flags hold, this block sets freightFee last, so
            // the fee shows for any count above 0, even one at or above freeNum.
            if (buyInfo.alwaysNeedFreight()) {
                if (buyInfo.getBuyNum() == 0) {
                    this.freightFee.setText(R.string.buy_freight_total_free);
                } else {
                    this.freightFee.setText(StringFormatter.formatDecimal(buyInfo.getFee(), 2) + getString(R.string.buy_currency_unit));
                }

            }
        }
    }

    /**
     * Sets the title, the limit hint and the unit price, then recomputes the total for the current
     * count.
     */
    private void refreshHeader() {
        this.dealTitle.setText(buyInfo.getShortTitle());
        this.maxHint.setText(buyInfo.getHintStr());
        String price = StringFormatter.formatDecimal(buyInfo.getPrice(), 2)
                + getString(R.string.buy_currency_unit);
        this.dealPrice.setText(price);
        refreshTotal();

    }

    boolean isBindPhoneAvailable() {
        String phone = buyInfo.getBindPhone();
        // Example: a bound phone of "0" or "" counts as no phone, while "13800000000" counts as
        // bound.
        return !TextUtils.isEmpty(phone) && !"0".equals(phone);
    }

    private void refreshConsignee() {
        // When a consignee is flagged as selected but getSelectedConsignee returns null, the text
        // keeps its previous value.
        if (buyInfo.hasSelectedConsignee()) {
            com.sankuai.meituanhd.pay.bean.Consignee consignee = buyInfo
                    .getSelectedConsignee();
            if (consignee != null) {
                this.consigneeText.setText(consignee
                        .getDisplayConsignee());
            }
        } else {
            this.consigneeText.setText(R.string.buy_hasno_address);
        }
    }

    private void refreshPhone() {

        String phoneStr;
        if (buyInfo.hasBindPhone()) {
            phoneStr = buyInfo.getBindPhone();
            // The greedy middle group keeps the first three and last four digits. Example:
            // "13812345678" becomes "138****5678".
            phoneStr = phoneStr.replaceAll("(\\d{3})([^<>]*)(\\d{4})",
                    "$1****$3");
        } else {
            phoneStr = getString(R.string.buy_unbound_phone);
        }

        this.phoneText.setText(phoneStr);
    }

    /**
     * A plain alert with no click listener, so the user stays on the buy page after closing it.
     */
    void showBindPhoneHint() {
        PayDialogContainerFragment.showDialog(
                DialogUtils.createAlert(getActivity(), "提示",
                        "首次购买请先绑定手机号码", 0),
                getFragmentManager());
    }

    private void refreshRefundInfo() {
        boolean any = false;
        boolean expired = false;
        int refund = buyInfo.getRefund();
        String anyRefundStrSupport = getString(R.string.buy_refund_seven_yes);
        String anyRefundStrNotSupport = getString(R.string.buy_refund_seven_no);
        String oldRefundStrSupport = getString(R.string.buy_refund_overtime_yes);
        String oldRefundStrNotSupport = getString(R.string.buy_refund_overtime_no);
        StringBuilder refundStr = new StringBuilder();
        // Codes 0 to 3 act as two flags: 2 and 3 set any, 1 and 3 set expired. Any other code
        // leaves both false, so the notice shows both unsupported strings.
        switch (refund) {
            case 0:
                refundStr.append(anyRefundStrNotSupport).append(
                        oldRefundStrNotSupport);
                any = false;
                expired = false;
                break;
            case 1:
                refundStr.append(anyRefundStrNotSupport).append(
                        oldRefundStrSupport);
                any = false;
                expired = true;
                break;
            case 2:
                refundStr.append(anyRefundStrSupport).append(
                        oldRefundStrNotSupport);
                any = true;
                expired = false;
                break;
            case 3:
                refundStr.append(anyRefundStrSupport).append(
                        oldRefundStrSupport);
                any = true;
                expired = true;
                break;
            default:
                break;
        }
        // The displayed notice is built from the two flags alone and passed through Html.fromHtml,
        // so the string resources may contain HTML markup.
        StringBuilder sBuilder = new StringBuilder("温馨提示：");
        sBuilder.append(
                any ? getString(R.string.deal_refund_anytime_support)
                        : getString(R.string.deal_refund_anytime_nosupport))
                .append(",")
                .append(
                        expired ? getString(R.string.deal_refund_expired_support)
                                : getString(R.string.deal_refund_expired_nosupport));

        this.refundInfo.setText(Html.fromHtml(sBuilder.toString()));
        this.refundInfo.setVisibility(View.VISIBLE);
    }

    final void jumpToLotteryDetail() {
        Bundle bd = new Bundle();
        bd.putString("dealId", buyInfo.getDealId());
        bd.putParcelableArrayList("info", buyInfo.getLotteryInfo());
        // Uses the same jump target 6 as a paid lottery order, but sends the lottery info list
        // under "info" instead of a lottery number.
        this.navigator.onJump(JumpType.jump, 6, bd);
    }

    private void refreshGoods() {

        // Without a goods list, a single count view is given the limits remain, mobileMax,
        // orderMax, userMax, totalRemain, userMin and the last order's quantity. getLastOrder() is
        // dereferenced here, so it must be non-null.
        if (!buyInfo.hasGoods()) {
            this.dealNumLabel.setVisibility(View.GONE);
            View noGoodsView = inflater.inflate(R.layout.buy_count,
                    null);

            dealNumContainer.addView(noGoodsView);
            GoodsNumCountView goodsCount = (GoodsNumCountView) noGoodsView
                    .findViewById(R.id.goods_num_count);
            goodsCount
                    .setOnBuyNumChangedListener(new BuyQuantityListener(this));
            goodsCount
                    .setup(buyInfo.getRemain(),
                            buyInfo.getMobileMax(), buyInfo.getOrderMax(),
                            buyInfo.getUserMax(), buyInfo.getTotalRemain(),
                            buyInfo.getUserMin(), buyInfo.getLastOrder().getQuantity());

        } else {
            // With goods, a GoodsView is given the same limits and the goods bought in the last
            // order.
            com.sankuai.meituanhd.pay.bean.GoodsList gList = buyInfo.getGoods();
            GoodsView lv = new GoodsView(
                    getActivity().getApplicationContext());
            lv.setOnBuySumChangedListener(new BuyCountListener(this));
            lv.setRemain(buyInfo.getRemain());
            lv.setMobileMax(buyInfo.getMobileMax());
            lv.setOrderMax(buyInfo.getOrderMax());
            lv.setUserMax(buyInfo.getUserMax());
            lv.setTotalRemain(buyInfo.getTotalRemain());
            lv.setUserMin(buyInfo.getUserMin());
            lv.setGoodsLastBuy(buyInfo.getLastOrder().getGoodsBuyedList());
            lv.setGoods(gList);
            // Runs after setGoods, so buyInfo receives the list the view holds once the goods are
            // set.
            buyInfo.setGoodsBuyInfo(lv.getGoodsList());
            dealNumContainer.addView(lv);
        }
    }

    // Deals of an unknown type are bought in the web page instead.
    void onBuyInfoLoaded() {
        // Success with an unknown deal type sends the user to a web buy page built from the deal
        // id and the account token, through jump target 7.
        if (buyInfo != null && buyInfo.isSuccess()) {
            if (buyInfo.isUnknowType()) {
                getActivity().getApplicationContext();
                String url = "https://m.store.example/deal/buy/" + buyInfo.getDealId() + "?token="
                        + mAccountService.getToken();
                Bundle bd = new Bundle();
                bd.putString("url", url);
                this.navigator.onJump(JumpType.jump, 7, bd);
            } else {
                this.refreshView();
            }
        } else {
            getString(R.string.buy_error_get_buy_info);
            // When buyInfo itself is null no dialog is shown; otherwise the server's error message
            // appears with the exiting click listener.
            if (buyInfo != null) {
                String errMsg = buyInfo.getErrMsg();
                PayDialogContainerFragment.showDialog(
                        DialogUtils.createAlertWithListener(getActivity(),
                                getString(R.string.buy_error), errMsg, 0,
                                this.dialogClickListener),
                        getFragmentManager());
            }
        }
    }

    void onOrderCreated() {
        // On success, the cache is flagged (lotteries paid or orders created) before the jump.
        // Lottery orders go to target 6 with the lottery number; others go to target 2 with the
        // order and the controller's shopping chart items.
        if (orderResult != null && orderResult.isSuccess()) {
            if (buyInfo.isLottery()) {
                CacheStore store = CacheStore.getInstance(getActivity()
                        .getApplicationContext());
                if (store != null) {
                    store.setLotteriesPaid(true);
                }
                String lotteryNo = orderResult.getLotteryNo();
                Bundle bd = new Bundle();
                bd.putString("dealId", buyInfo.getDealId());
                bd.putString("no", lotteryNo);
                this.navigator.onJump(JumpType.jump, 6, bd);
            } else {
                CacheStore store = CacheStore.getInstance(getActivity()
                        .getApplicationContext());
                if (store != null) {
                    store.setOrdersCreated(true);
                }
                Bundle bd = new Bundle();
                bd.putSerializable("order", orderResult);
                bd.putParcelableArrayList("goods", mBuyService.shoppingChartItems);
                this.navigator.onJump(JumpType.jump, 2, bd);
            }
        } else {
            getString(R.string.buy_error_gen_order);
            // A failed order shows the server message in a plain alert, so the user can try
            // submitting again.
            if (orderResult != null) {
                String errMsg = orderResult.getErrMsg();
                PayDialogContainerFragment.showDialog(
                        DialogUtils.createAlert(getActivity(),
                                getString(R.string.buy_error), errMsg, 0),
                        getFragmentManager());
            }
        }
    }

    private Handler handler = new BuyProgressHandler(this);
    ProgressDialog progressDialog;

    // Shown while createorder runs; cancelling it re-arms submit.
    void showProgress() {
        // Indeterminate and cancelable; cancelListener receives the cancel.
        progressDialog = ProgressDialog.show(getActivity(), null, "请稍候...", true, true, cancelListener);
    }

    void dismissProgress() {
        // Clearing the field after dismissal makes repeated calls harmless, which onDestroy relies
        // on.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void handleException(Exception e) {
        // Only a JSONException gets its own dialog. Every other exception goes to the base
        // class.
        if (e instanceof JSONException) {
            PayDialogContainerFragment.showDialog(
                    DialogUtils.createAlert(getActivity(),
                            getString(R.string.buy_error), "解析数据错误", 0),
                    getFragmentManager());
        } else {
            super.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only after buy info has loaded;
        // data.getExtras() is read without a null check, so every RESULT_OK reply must carry
        // extras.
        if (resultCode == Activity.RESULT_OK && buyInfo != null) {
            Bundle bd = data.getExtras();
            if (requestCode == 1) {
                String phone = bd.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    this.buyInfo.setBindPhone(phone);
                    // The number returned by the binder is shown as is; refreshPhone is not called
                    // here, so it is not masked until the next full refresh.
                    this.phoneText.setText(phone);
                }
            }
            // Codes 2 and 3 both carry a Consignee under "consignee" and are handled the same way.
            if (requestCode == 2) {
                com.sankuai.meituanhd.pay.bean.Consignee consignee = (com.sankuai.meituanhd.pay.bean.Consignee) bd
                        .get("consignee");
                this.buyInfo.setSelectedConsignee(consignee);
                this.refreshConsignee();
            }
            if (requestCode == 3) {
                com.sankuai.meituanhd.pay.bean.Consignee consignee = (com.sankuai.meituanhd.pay.bean.Consignee) bd
                        .get("consignee");
                this.buyInfo.setSelectedConsignee(consignee);
                this.refreshConsignee();
            }
            if (requestCode == 4) {
                double cardValue = bd.getDouble("cardvalue");
                // Only stored on buyInfo; nothing on screen is refreshed here.
                this.buyInfo.setCardValue(cardValue);
            }
            // After a first bind with a phone, refreshView rebuilds the whole page. Returning with
            // no phone leaves the buy flow through jumpOut with RESULT_OK.
            if (requestCode == 5) {
                String phone = bd.getString("phone");
                if (!TextUtils.isEmpty(phone) && buyInfo != null) {
                    this.buyInfo.setBindPhone(phone);
                    this.phoneText.setText(phone);
                    this.refreshView();
                } else {
                    this.navigator.onJump(JumpType.jumpOut, Activity.RESULT_OK, null);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement JumpListener, because every screen change here goes through
        // navigator.
        if (!(activity instanceof JumpListener))
            throw new IllegalStateException("Activity must implement fragment's Frog.");
        this.navigator = (JumpListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must not be null here; without "dealId" a fixed deal id is used.
        mLifecycleHelper.trackEvent(R.string.pay_category, R.string.pay_buy_category);
        if (this.getArguments().containsKey("dealId")) {
            dealId = this.getArguments().getString("dealId");
        } else {
            dealId = "testonline7";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy, container, false);
        backButton = (ImageView) view.findViewById(R.id.back);
        rootScroll = (ScrollView)view.findViewById(R.id.buy_root);

        //Header
        maxHint = (TextView) view.findViewById(R.id.buy_max_hint);
        dealTitle = (TextView) view.findViewById(R.id.deal_title);
        dealPrice = (TextView) view.findViewById(R.id.deal_price);
        dealNumLabel = (TextView) view.findViewById(R.id.deal_num_lab);
        dealNumContainer = (LinearLayout) view.findViewById(R.id.deal_num);

        //Content
        totalLabel = (TextView) view.findViewById(R.id.total_lab);
        totalPrice = (TextView) view.findViewById(R.id.total);
        freightLabel = (TextView) view.findViewById(R.id.freight_lab);
        freightFee = (TextView) view.findViewById(R.id.freight);
        freightHint = (TextView) view.findViewById(R.id.freight_hint);
        freightHintPrice = (TextView) view.findViewById(R.id.freight_hint_price);
        phoneLabel = (TextView) view.findViewById(R.id.phone_lab);
        phoneHintLabel = (TextView) view.findViewById(R.id.phone_hint_lab);
        phoneText = (TextView) view.findViewById(R.id.phone);
        consigneeSeparator = (View) view.findViewById(R.id.consignee_seperator);
        changePhoneLayout = (LinearLayout) view.findViewById(R.id.change_phone);
        phoneSeparator = (View) view.findViewById(R.id.phone_seperator);
        consigneeLabel = (TextView) view.findViewById(R.id.consignee_lab);
        consigneeText = (TextView) view.findViewById(R.id.consignee);
        deliveryTimeLabel = (TextView) view.findViewById(R.id.delivery_time_lab);
        deliveryTimeSpinner = (Spinner) view.findViewById(R.id.delivery_time);
        deliveryRemarkLabel = (TextView) view.findViewById(R.id.delivery_remark_lab);
        deliveryRemarkInput = (EditText) view
                .findViewById(R.id.delivery_remark);
        deliveryCommentLabel = (TextView) view.findViewById(R.id.delivery_comment_lab);
        deliveryCommentInput = (EditText) view
                .findViewById(R.id.delivery_comment);

        //Bottom
        this.refundInfo = (TextView) view.findViewById(R.id.refund_info_all);
        submitButton = (Button) view.findViewById(R.id.submit);

        this.dataLoadLayout = (LinearLayout) view.findViewById(R.id.data_load);

        backButton.setOnClickListener(new BuyExitButtonClickListener(this));
        // This inflater from the system service is the one refreshView and refreshGoods use for
        // the count views, so it must be set before the first refresh.
        this.inflater = (LayoutInflater) this.getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        changePhoneLayout.setOnClickListener(changePhoneListener);
        consigneeText.setOnClickListener(consigneeClickListener);
        deliveryTimeSpinner
                .setPrompt(getString(R.string.buy_delivery_time));

        deliveryTimeSpinner.setOnItemSelectedListener(deliveryTimeListener);
        submitButton.setOnClickListener(submitClickListener);
        deliveryRemarkInput.addTextChangedListener(this.remarkWatcher);
        deliveryCommentInput.addTextChangedListener(this.commentWatcher);

        this.orderHelper = CacheStore.getInstance(getActivity()
                .getApplicationContext());
        // TextUtils.isEmpty also covers a null dealId, which ends the screen through
        // dialogClickListener instead of loading.
        if (TextUtils.isEmpty(this.dealId)) {
            PayDialogContainerFragment.showDialog(
                    DialogUtils.createAlertWithListener(getActivity(),
                            getString(R.string.buy_error),
                            getString(R.string.buy_invalid_deal), 0,
                            dialogClickListener), getFragmentManager());
        } else {
            this.mBuyService.setDealId(this.dealId);
            this.orderHelper.setPayFrom("");
            // The callback is registered before loadBuyInfo so it is in place when the request
            // completes.
            this.mBuyService.setListener(new BuyRequestCallback(this));
            mBuyService.loadBuyInfo();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed first so it does not outlive the fragment; the fields
        // are then set to null, and code running after this point finds them null.
        dismissProgress();

        this.rootScroll = null;
        this.dataLoadLayout =null;

        this.maxHint = null;
        this.dealTitle = null;
        this.dealPrice = null;
        this.dealNumLabel = null;
        this.dealNumContainer = null;

        this.totalPrice = null;
        this.freightLabel = null;
        this.freightFee = null;
        this.freightHint = null;
        this.freightHintPrice = null;
        this.phoneText = null;
        this.phoneSeparator = null;
        this.consigneeSeparator = null;

        this.changePhoneLayout = null;
       
        this.consigneeLabel = null;
        this.deliveryTimeLabel = null;
        this.deliveryTimeSpinner = null;
        this.deliveryRemarkLabel = null;
        this.deliveryRemarkInput = null;
        this.deliveryCommentLabel = null;
        this.deliveryCommentInput = null;

        this.submitButton = null;

        this.dealId = null;
        this.mBuyService = null;
        this.buyInfo = null;
        this.orderResult = null;
        this.inflater = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restoring the static default drops the reference to the detached activity.
        this.navigator = defaultNavigator;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
