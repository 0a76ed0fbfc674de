/*
 * Dialog that shows one order's goods, delivery status, consignee, and express company and number,
 * then loads the delivery trace over the network. onCreate takes the order from the arguments.
 * onActivityCreated fills the static fields and, unless the express data rules tracking out,
 * starts a DeliveryInfoLoadTask on a URL carrying the order id and the account token.
 * handleResponse renders the reply according to its status and stores it through OrderInfoDao
 * under the order id: type 1 for a jump URL, 2 for a trace JSON array, 3 for a message.
 * loadCachedTrace reads that store back but renders only type 2.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseDialogFragment;
import com.sankuai.meituanhd.myorder.bean.CompanyBean;
import com.sankuai.meituanhd.myorder.bean.DeliveryInfo;
import com.sankuai.meituanhd.myorder.bean.ExpressBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.pay.bean.Consignee;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

import unnamed.JsonMap;
import unnamed.JsonParser;
import unnamed.JsonObjectParser;
import unnamed.AccountService;
import unnamed.SignedUrlRequest;
import unnamed.AndroidUtils;
import unnamed.OrderInfoDao;
import unnamed.AreaDao;

public class DeliveryInfoFragment extends BaseDialogFragment {
    @InjectView(R.id.delivery_company_layout)
    private LinearLayout companyLayout;

    @InjectView(R.id.delivery_company)
    private TextView companyText;

    @Inject
    private AccountService mAccountService;

    @InjectView(R.id.consignee_address)
    private TextView addressText;

    @InjectView(R.id.consignee_container)
    private LinearLayout consigneeContainer;

    @InjectView(R.id.delivery_detail_container)
    LinearLayout detailContainer;

    @InjectView(R.id.consignee_name)
    private TextView nameText;

    @InjectView(R.id.consignee_phone)
    private TextView phoneText;

    @InjectView(R.id.delivery_loading_message)
    TextView loadingMessage;

    @InjectView(R.id.delivery_no_layout)
    private LinearLayout noLayout;

    @InjectView(R.id.delivery_no)
    private TextView noText;

    @InjectView(R.id.goods)
    private TextView goodsText;

    /**
     * Set to true only when loadCachedTrace renders a cached trace of type 2.
     */
    boolean hasDeliveryTrace = false;

    @Inject
    OrderInfoDao mDeliveryInfoDaoImpl;

    /**
     * Set from the "order" argument in onCreate; every later method reads it without a null check.
     */
    OrderBean order;

    @InjectView(R.id.deliverty_progress)
    ProgressBar progressBar;

    @InjectView(R.id.progress)
    LinearLayout progressLayout;

    @InjectView(R.id.express_status)
    private TextView statusText;

    @InjectView(R.id.delivery_info_webview)
    private WebView webView;

    @InjectView(R.id.delivery_info_layout)
    private FrameLayout infoLayout;



    /**
     * The order travels as a Serializable under the "order" key, the key onCreate reads back.
     */
    public static DeliveryInfoFragment newInstance(final OrderBean order) {
        final DeliveryInfoFragment fragment = new DeliveryInfoFragment();
        final Bundle args = new Bundle();
        args.putSerializable("order", order);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Static accessor that lets code holding only the fragment read the current order id.
     */
    static long getOrderId(final DeliveryInfoFragment fragment) {
        return fragment.order.getId();
    }

    /**
     * Looks up cached rows by order id and uses only the first, so a row must exist for this
     * order. Types 1 and 3 are ignored here and leave the loading message as it was.
     */
    public final void loadCachedTrace() {
        final List<DeliveryInfo> traces = mDeliveryInfoDaoImpl.query(null,
                "id=?", new String[]{Long.toString(order.getId())}, null, null, null);
        final DeliveryInfo trace = traces.get(0);

        switch (trace.getType()) {
            case 2:
                hasDeliveryTrace = true;
                progressLayout.setVisibility(View.VISIBLE);
                try {
                    JSONArray jsArray = new JSONArray(trace.getContent());
                    final int count = jsArray.length();
                    // Row styling: the first row's time gets 5dp top padding, and the last row
                    // hides its connector line and gets 5dp bottom padding, so a single-entry
                    // trace gets both. With three entries, row 0 is padded at the top and row 2
                    // has no line.
                    for (int i = 0; i < count; i ++){
                        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_delivery_list_item, null);
                        final TextView time = (TextView) view.findViewById(R.id.delivery_item_time);
                        final TextView context = (TextView) view.findViewById(R.id.delivery_item_context);
                        final View line = view.findViewById(R.id.delivery_item_line);
                        time.setText(jsArray.optJSONObject(i).optString("time"));
                        context.setText(jsArray.optJSONObject(i).optString("context"));
                        if (i == 0){
                            time.setPadding(AndroidUtils.dpToPx(getActivity(),10),AndroidUtils.dpToPx(getActivity(),5),AndroidUtils.dpToPx(getActivity(),10),0);
                        }
                        if (i == count - 1){
                            line.setVisibility(View.GONE);
                            context.setPadding(AndroidUtils.dpToPx(getActivity(),10),0,AndroidUtils.dpToPx(getActivity(),10),AndroidUtils.dpToPx(getActivity(),5));
                        }
                        detailContainer.addView(view);
                    }
                    // The loading text is swapped for the list only after every row is added; a
                    // JSONException skips this step and leaves the loading text showing.
                    loadingMessage.setVisibility(View.GONE);
                    detailContainer.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads "status". A status of 1 opens "jumpUrl" in the WebView. A status of 3 with
     * "searchResult" 1 renders the "data" array as trace rows. Status 3 with any other
     * searchResult, and statuses 8 and 9, show "message" in black, left-aligned text. Each of
     * these branches also caches what it showed; any other status changes nothing and stores
     * nothing.
     */
    public final void handleResponse(final JSONObject object) {
        final DeliveryInfo deliveryInfo = new DeliveryInfo();

        switch (object.optInt("status")) {
            case 1:
                loadingMessage.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Zoom controls, the close default zoom and JavaScript are all set before the URL
                // loads; both client objects receive this fragment.
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new DeliveryInfoWebViewClient(this));
                webView.setWebChromeClient(new DeliveryInfoChromeClient(this));
                webView.setInitialScale(100);
                webView.loadUrl(object.optString("jumpUrl"));

                // The jump URL is stored as type 1 under the order id, a type that loadCachedTrace
                // does not redisplay.
                deliveryInfo.setId(order.getId());
                deliveryInfo.setType(1);
                deliveryInfo.setContent(object.optString("jumpUrl"));
                mDeliveryInfoDaoImpl.insert(deliveryInfo);
                break;
            case 3:
                if (object.optInt("searchResult") == 0){
                    loadingMessage.setGravity(Gravity.LEFT);
                    loadingMessage.setTextColor(Color.BLACK);
                    loadingMessage.setText(object.optString("message"));

                    deliveryInfo.setId(order.getId());
                    deliveryInfo.setType(3);
                    deliveryInfo.setContent(object.optString("message"));
                    mDeliveryInfoDaoImpl.insert(deliveryInfo);
                }else if (object.optInt("searchResult") == 1) {
                    JSONArray jsArray = object.optJSONArray("data");
                    final int count = jsArray.length();

                    // Old rows are cleared first, so a repeated response replaces the list instead
                    // of adding to it.
                    detailContainer.removeAllViews();

                    for (int i = 0; i < count; i ++){
                        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_delivery_list_item, null);
                        final TextView time = (TextView) view.findViewById(R.id.delivery_item_time);
                        final TextView context = (TextView) view.findViewById(R.id.delivery_item_context);
                        final View line = view.findViewById(R.id.delivery_item_line);
                        time.setText(jsArray.optJSONObject(i).optString("time"));
                        context.setText(jsArray.optJSONObject(i).optString("context"));
                        if (i == 0){
                            time.setPadding(AndroidUtils.dpToPx(getActivity(),10),AndroidUtils.dpToPx(getActivity(),5),AndroidUtils.dpToPx(getActivity(),10),0);
                        }
                        if (i == count - 1){
                            line.setVisibility(View.GONE);
                            context.setPadding(AndroidUtils.dpToPx(getActivity(),10),0,AndroidUtils.dpToPx(getActivity(),10),AndroidUtils.dpToPx(getActivity(),5));
                        }
                        detailContainer.addView(view);
                    }
                    loadingMessage.setVisibility(View.GONE);
                    detailContainer.setVisibility(View.VISIBLE);

                    deliveryInfo.setId(order.getId());
                    deliveryInfo.setType(2);
                    // The array is stored as its JSON text, which loadCachedTrace parses back into
                    // the same rows.
                    deliveryInfo.setContent(jsArray.toString());
                    mDeliveryInfoDaoImpl.insert(deliveryInfo);
                } else {
                    loadingMessage.setGravity(Gravity.LEFT);
                    loadingMessage.setTextColor(Color.BLACK);
                    loadingMessage.setText(object.optString("message"));

                    deliveryInfo.setId(order.getId());
                    deliveryInfo.setType(3);
                    deliveryInfo.setContent(object.optString("message"));
                    mDeliveryInfoDaoImpl.insert(deliveryInfo);
                }
                break;
            case 8:
                loadingMessage.setGravity(Gravity.LEFT);
                loadingMessage.setTextColor(Color.BLACK);
                loadingMessage.setText(object.optString("message"));

                deliveryInfo.setId(order.getId());
                deliveryInfo.setType(3);
                deliveryInfo.setContent(object.optString("message"));
                mDeliveryInfoDaoImpl.insert(deliveryInfo);
                break;
            case 9:
                loadingMessage.setGravity(Gravity.LEFT);
                loadingMessage.setTextColor(Color.BLACK);
                loadingMessage.setText(object.optString("message"));

                deliveryInfo.setId(order.getId());
                deliveryInfo.setType(3);
                deliveryInfo.setContent(object.optString("message"));
                mDeliveryInfoDaoImpl.insert(deliveryInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 商品信息
        if (!TextUtils.isEmpty(order.getGoods())) {
            final String goodsList = order.getGoods().replace(",", "\n").replace("，", "\n");
            goodsText.setText(goodsList);
        } else {
            goodsText.setText(order.getTitle());
        }


        final String deliverystatus = order.getDeliveryStatus();
        statusText.setText(deliverystatus);

        // 收件人信息
        if (!TextUtils.isEmpty(order.getConsignee())) {
            // The consignee is stored as JSON, and AreaDao turns its province, city and district
            // ids into names before the full address is read.
            Consignee consignee = JsonParser.fromJson(
                    order.getConsignee(), Consignee.class);
            consignee.setFirstAddress(AreaDao
                    .getInstance(getActivity().getApplicationContext()).getNamesByIds(
                            consignee.getProvince(), consignee.getCity(), consignee.getDistrict()));
            nameText.setText(consignee.getName());
            phoneText.setText(consignee.getPhone());
            addressText.setText(consignee.getFullAddress());

            order.getDeliverytype();
            consigneeContainer.setVisibility(View.VISIBLE);
        } else {
            consigneeContainer.setVisibility(View.GONE);
        }

        ExpressBean express = null;
        // A parse failure is only logged; express stays null, and the trace request is then sent
        // with no company check.
        try {
            express = JsonParser.fromJson(
                    order.getExpress(), ExpressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (express != null) {
            final CompanyBean company = express.getCompany();
            final String no = express.getNo().trim();

            if (company != null) {
                final String name = company.getName();

                boolean isMerchant = false;

                // 存在商户自行配送情况
                if (name != null && name.contains("商家自行配送")) {
                    isMerchant = true;
                }

                companyText.setText(name);
                companyLayout.setVisibility(View.VISIBLE);
                noText.setText(no);
                noLayout.setVisibility(View.VISIBLE);

                // The trace area is hidden and no request is sent when the company name or the
                // number is empty, the company's support value is 0 or less, or the seller
                // delivers the order itself. A null company skips this whole block, so the request
                // still goes out.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(no)
                        || express.getCompany().getSupport() <= 0 || isMerchant) {
                    infoLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // The account token goes into the query, so the URL is built here, each time the view is
        // set up.
        final String deliveryStr =
                "https://open.shop.example/order/deliveryinfo/" + order.getId() + "?token=" + mAccountService.getToken();

        final SignedUrlRequest<JSONObject> task = new DeliveryInfoLoadTask(this, deliveryStr);
        task.setParser(new JsonObjectParser());
        task.execute();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments give a null order, which is logged and dismisses the dialog; onCreate
        // still goes on to set the style.
        order = (OrderBean) (getArguments() != null ? getArguments().getSerializable("order") : null);

        if (order == null) {
            Ln.e("error: Order is null");
            dismiss();
        }

        // STYLE_NO_TITLE drops the dialog's title bar, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_order_delivery_info, container, false);
    }
}
