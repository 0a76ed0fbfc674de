/*
 * Builds the order detail screen once, in onCreate, from the order and tab passed in as intent
 * extras. It fills a common header with image, title and refund lines. Depending on the filter and
 * order type, it then adds a delivery fragment or a fixed-height list of codes that carries its
 * own copy of that header. Finally it appends bottom buttons as the order allows and shows the
 * tips and menu when present. The click listeners in this package keep a reference to this
 * activity and read its order and tab fields when tapped.
 */
package com.sankuai.meituanhd.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.barcode.BarcodeClickListener;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.common.views.ImageClickView;
import com.sankuai.meituanhd.common.views.MenuView;
import com.sankuai.meituanhd.common.views.TipsView;
import com.sankuai.meituanhd.myorder.bean.CouponBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.myorder.bean.TicketStatusBean;
import com.sankuai.meituanhd.myorder.fragment.DeliveryInfoFragment;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import unnamed.AndroidUtils;
import unnamed.CouponAdapter;
import unnamed.CouponParser;
import unnamed.ExpiringCodeAdapter;
import unnamed.ImageManager;
import unnamed.ListUtils;
import unnamed.MenuItemContainer;
import unnamed.MenuJsonParser;
import unnamed.OrderStatusUtils;
import unnamed.OrderUtils;
import unnamed.TicketStatusAdapter;
import unnamed.UrlUtils;

public class OrderDetailActivity extends BaseActivity {

    /**
     * This field is package-visible so the listeners can pass it to OrderUtils.getCategoryName for
     * event tracking.
     */
    @InjectExtra("tab")
    int tab;

    /**
     * Every listener here except BackClickListener reads this order, for its id, deal id or
     * branches.
     */
    @InjectExtra("order")
    OrderBean order;

    @InjectView(R.id.order_title)
    private TextView titleView;

    @InjectView(R.id.image)
    private ImageClickView imageView;

    @InjectView(R.id.anytime_refund_info)
    private TextView anytimeRefundInfo;

    @InjectView(R.id.expired_refund_info)
    private TextView expiredRefundInfo;

    @InjectView(R.id.buy_button)
    private Button buyButton;

    @InjectView(R.id.secrets)
    private ListView secretsList;

    @InjectView(R.id.main_fragment)
    private FrameLayout mainFragment;

    @InjectView(R.id.back)
    private ImageView backButton;

    @InjectView(R.id.menu_layout)
    private LinearLayout menuLayout;

    @InjectView(R.id.menu)
    private MenuView menuView;

    @InjectView(R.id.tips_layout)
    private LinearLayout tipsLayout;

    @InjectView(R.id.tips)
    private TipsView tipsView;

    @InjectView(R.id.deal_layout)
    private LinearLayout dealLayout;

    @InjectView(R.id.buttons)
    private LinearLayout buttonsLayout;

    @Inject
    private ImageManager mImagePool;

    /**
     * Counts the buttons added to buttonsLayout so far; addBottomButton uses it to put a separator
     * before every button but the first.
     */
    private int buttonCount;

    /**
     * Set early in onCreate, since addBottomButton and the bottom button code inflate with it.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);

        mLifecycleHelper.trackEvent(R.string.order_category, OrderUtils.getCategoryName(tab),
                R.string.order_action_orderdetail);

        // This must run before any bottom button is built further down, or those inflate calls
        // would have no inflater.
        inflater = LayoutInflater.from(this);
        backButton.setOnClickListener(new BackClickListener(this));

        // setup common part
        String url = UrlUtils.normalizeImageUrl(order.getImgUrl());
        imageView.setImageUrl(mImagePool, String.valueOf(url));
        titleView.setText(order.getTitle());
        // The common header gets its image, title and refund lines here; the same steps are
        // repeated on the list header copy when codes are shown.
        bindRefundInfo(anytimeRefundInfo, expiredRefundInfo);
        setDealDetailClick(dealLayout);

        // Only a filter value of 2 shows the buy button. The same check later skips the delivery
        // and code sections entirely.
        if (isFilterSet()) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new PayClickListener(this));
        } else {
            buyButton.setVisibility(View.GONE);
        }

        // The list stays hidden unless an adapter is built below.
        secretsList.setVisibility(View.GONE);
        if (!isFilterSet()) { // with the filter set, no coupons are shown
            // Type 1 shows a DeliveryInfoFragment in main_fragment instead of a code list. The
            // same type gets no merchant button further down.
            if (order.getType() == 1) {
                DeliveryInfoFragment deliveryFragment = DeliveryInfoFragment.newInstance(order);
                getSupportFragmentManager().beginTransaction().add(R.id.main_fragment,
                        deliveryFragment).commit();
                mainFragment.setVisibility(View.VISIBLE);
            } else {
                // The adapter stays null for unlisted types or when the parsed data is empty or
                // null. In that case the list stays hidden and the common header keeps showing.
                BaseAdapter adapter = null;
                switch (order.getType()) {
                    case 0:
                        // check if it's valid coupon data
                        if (!ListUtils.isEmpty(CouponParser.parseCoupons(order.getCoupons()))) {
                            adapter = new CouponAdapter(getApplicationContext(),
                                    CouponParser.parseCoupons(order.getCoupons()));
                            // A tapped coupon shows its code as a barcode.
                            secretsList.setOnItemClickListener(new BarcodeClickListener(this));
                        }
                        break;
                    case 3:
                    case 5:
                        // check if it's valid mms
                        if (CouponParser.parseOrderMms(order.getMms()) != null) {
                            // The single parsed ticket status is wrapped in a one-element list
                            // because TicketStatusAdapter takes a list.
                            List<TicketStatusBean> ticketStatusBeans = new ArrayList<TicketStatusBean>();
                            ticketStatusBeans.add(CouponParser.parseOrderMms(order.getMms()));
                            adapter = new TicketStatusAdapter(getApplicationContext(),
                                    ticketStatusBeans);
                        }
                        break;
                    // Types 2 and 4 share the promo-code branch.
                    case 2:
                        // fallthrough
                    case 4:
                        // check if it's valid promo code
                        if (!ListUtils.isEmpty(CouponParser.parseItems(order.getPromoCodes()))) {
                            adapter = new ExpiringCodeAdapter(getApplicationContext(),
                                    CouponParser.parseItems(order.getPromoCodes()));
                        }
                        break;
                    default:
                        break;
                }
                // With data to show, the list gets its own copy of the header so the header
                // scrolls with the rows. dealLayout is then hidden so the header is not shown
                // twice.
                if (adapter != null) {
                    // This local inflater shadows the field and uses the application context.
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    View header = inflater.inflate(R.layout.order_detail_deal_layout, null);
                    ImageClickView image = (ImageClickView) header.findViewById(R.id.image);
                    image.setImageUrl(mImagePool, String.valueOf(UrlUtils
                            .normalizeImageUrl(order.getImgUrl())));

                    TextView name = (TextView) header.findViewById(R.id.order_title);
                    name.setText(order.getTitle());

                    TextView anytimeInfo = (TextView) header
                            .findViewById(R.id.anytime_refund_info);
                    TextView expiredInfo = (TextView) header
                            .findViewById(R.id.expired_refund_info);
                    // The header copy gets the same refund lines and deal detail click as the
                    // common deal area.
                    bindRefundInfo(anytimeInfo, expiredInfo);
                    setDealDetailClick(header);

                    // setup header
                    secretsList.addHeaderView(header);

                    // setup adapter
                    secretsList.setAdapter(adapter);

                    // 计算高度
                    // 每一项的真实高度是dp转换为px：
                    int listItemHeight = AndroidUtils.dpToPx(this, 122) * adapter.getCount();
                    int dividerHeight = AndroidUtils.dpToPx(this, 10) * adapter.getCount();
                    // header的高度
                    int headerHeight = AndroidUtils.dpToPx(this, 121);

                    // The list gets a fixed height computed from the row count instead of wrapping
                    // its content. With 2 rows this is 2 × 122dp for rows, 2 × 10dp for dividers
                    // and 121dp for the header, about 385dp in all. Each term is converted to
                    // pixels separately before summing. These constants must match the row and
                    // header layouts, or rows are cut off or space is left empty.
                    int height = listItemHeight + dividerHeight + headerHeight;

                    // set view height
                    LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, height);
                    secretsList.setLayoutParams(listViewLayoutParams);

                    // set visible
                    secretsList.setVisibility(View.VISIBLE);

                    // The list header now carries the image, title and refund info, so the common
                    // deal area is hidden.
                    dealLayout.setVisibility(View.GONE);
                }
            }
        }

        // setup merchant button
        if (order.getType() != 1) {
            // Every type except 1 gets the merchant button, which is handled by
            // MerchantMapClickListener.
            Button merchantMapButton = (Button) inflater.inflate(R.layout.view_orderdetail_button,
                    null);
            merchantMapButton.setText("商户信息");
            merchantMapButton.setOnClickListener(new MerchantMapClickListener(this));
            addBottomButton(merchantMapButton);
        }

        // setup cancel refund button, if the order is in refunding queue, show
        // it
        List<CouponBean> couponItemList = CouponParser.parseCoupons(order.getCoupons());
        // The coupons are parsed here whatever the type or filter, so this button depends only on
        // OrderStatusUtils finding a coupon in a refunding state.
        if (OrderStatusUtils.hasRefundingItem(couponItemList)) {
            Button cancelRefundButton = (Button) inflater.inflate(
                    R.layout.view_orderdetail_button, null);
            cancelRefundButton.setText("取消退款");
            cancelRefundButton.setVisibility(View.VISIBLE);
            cancelRefundButton.setOnClickListener(new CancelRefundClickListener(this));
            addBottomButton(cancelRefundButton);
        }

        // setup ask refund button, if the order is refundable, show it
        if (order.getRefundable() == 1) {
            // Only a refundable value of 1 shows this button. With all three bottom buttons,
            // buttonsLayout holds button, separator, button, separator, button.
            Button askRefundButton = (Button) inflater.inflate(R.layout.view_orderdetail_button,
                    null);
            askRefundButton.setText("申请退款");
            askRefundButton.setVisibility(View.VISIBLE);
            askRefundButton.setOnClickListener(new ApplyRefundClickListener(this));
            addBottomButton(askRefundButton);
        }

        // setup tips if available
        String tips = order.getTips();
        // Null or empty tips hide the tips area.
        if (TextUtils.isEmpty(tips)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsView.setContent(tips);
            tipsLayout.setVisibility(View.VISIBLE);
        }

        // setup menu if available
        MenuItemContainer menuItemContainer = MenuJsonParser.parseMenu(order.getMenu());
        // A null container or a zero item count hides the menu area.
        if (menuItemContainer != null && menuItemContainer.getMenuItemCount() > 0) {
            menuView.setMenu(menuItemContainer);
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches DealDetailClickListener to either the common deal area or the list header copy, so
     * both open the same deal.
     */
    private void setDealDetailClick(View header) {
        header.setOnClickListener(new DealDetailClickListener(this));
    }

    /**
     * Appends a button to buttonsLayout, adding a separator first when a button is already there,
     * then shows the layout. If no button is ever added, the layout keeps the visibility its XML
     * gives it.
     */
    private void addBottomButton(Button button) {
        if (buttonCount > 0) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.view_orderdetail_sep, null);
            buttonsLayout.addView(imageView);
        }
        buttonsLayout.addView(button);
        buttonsLayout.setVisibility(View.VISIBLE);
        buttonCount++;
    }

    /**
     * Takes the two text views as parameters so it serves both the common header and the list
     * header copy. Both flags start true and each case clears the ones it does not support. Refund
     * 3 marks both lines supported, 2 only anytime, 1 only expired, and 0 neither. Any other value
     * shows both not-supported texts and sets no icon.
     */
    private void bindRefundInfo(TextView anytimeRefundInfo, TextView expiredRefundInfo) {
        boolean anytimeRefund = true;
        boolean expiredRefund = true;
        switch (order.getRefund()) {
            case 2:
                anytimeRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_yes, 0, 0, 0);
                expiredRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_no, 0, 0, 0);
                expiredRefund = false;
                break;
            case 1:
                anytimeRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_no, 0, 0, 0);
                expiredRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_yes, 0, 0, 0);
                anytimeRefund = false;
                break;
            case 3:
                anytimeRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_yes, 0, 0, 0);
                expiredRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_yes, 0, 0, 0);
                break;
            case 0:
                anytimeRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_no, 0, 0, 0);
                expiredRefundInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_order_detail_refund_support_no, 0, 0, 0);
                expiredRefund = false;
                anytimeRefund = false;
                break;
            default:
                expiredRefund = false;
                anytimeRefund = false;
                break;
        }
        // The text follows the flags, not the icons; in the default case only the text is set.
        anytimeRefundInfo.setText(anytimeRefund ? getString(R.string.deal_refund_anytime_support)
                : getString(R.string.deal_refund_anytime_nosupport));
        expiredRefundInfo.setText(expiredRefund ? getString(R.string.deal_refund_expired_support)
                : getString(R.string.deal_refund_expired_nosupport));
    }

    /**
     * True only when the order's filter is 2. onCreate checks it twice, once for the buy button
     * and once to skip the delivery and code sections.
     */
    private boolean isFilterSet() {
        return order.getFilter() == 2;
    }
}
