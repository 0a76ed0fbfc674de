/*
 * Fills the purchase panel of a deal page: price with the original value struck through, sold
 * count, buy button state, a live countdown, two refund badges and a merchant area. setDeal does
 * all the binding and expects the injected views to exist. It also creates the CountdownTimer,
 * which keeps writing status, endTime and the countdown text back into this fragment. It picks the
 * merchant that MerchantClickListener reads. The timer is cancelled on pause and destroy and
 * started again on resume.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.AppUtils;
import unnamed.Deal;
import unnamed.ListUtils;
import unnamed.LocationHolder;
import unnamed.Poi;
import unnamed.ShopDistanceUtils;
import unnamed.JsonParser;
import unnamed.TimeUtils;

public class DealBuyFragment extends BaseRoboFragment {

  @InjectView(R.id.buy) private Button buyButton;
  @InjectView(R.id.price) private TextView priceView;
  @InjectView(R.id.value) private TextView valueView;
  @InjectView(R.id.bought) private TextView boughtView;
  /**
   * Package-private so CountdownTimer can rewrite it on each tick.
   */
  @InjectView(R.id.countdown) TextView countdownView;
  @InjectView(R.id.expirerefund) private TextView expireRefundView;
  @InjectView(R.id.anytimerefund) private TextView anytimeRefundView;
  @InjectView(R.id.merchant) private ViewGroup merchantView;
  @InjectView(R.id.merchant_near) private ViewGroup merchantNearView;
  @InjectView(R.id.merchant_near_name) private TextView merchantNearName;
  @InjectView(R.id.merchant_near_distance) private TextView merchantNearDistance;
  @InjectView(R.id.merchant_separater) private View merchantSeparator;
  @InjectView(R.id.merchant_all) private ViewGroup merchantAllView;
  @InjectView(R.id.merchant_all_count) private TextView merchantAllCount;
  /**
   * Read by BuyClickListener and MerchantClickListener when tapped; cleared in onDestroy.
   */
  Deal deal;
  /**
   * Set by setDeal to the closest redemption location, or to the first one when there is no
   * location fix. MerchantClickListener sends its poi id when the nearest-merchant row is tapped.
   */
  Poi merchant;
  private CountdownTimer countDownTimer;
  private View.OnClickListener buyClickListener = new BuyClickListener(this);
  private View.OnClickListener merchantClickListener = new MerchantClickListener(this);

  /**
   * Both are overwritten from the deal by CountdownTimer on every tick; status 0 is the only value
   * that keeps a running countdown on screen.
   */
  long endTime = System.currentTimeMillis();
  int status = 0;

  private TextView createBrandView(String brand) {
    if (TextUtils.isEmpty(brand)) {
      brand = "未知";
    }

    TextView brandView = new TextView(getActivity());
    brandView.setGravity(Gravity.CENTER);
    brandView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    brandView.setSingleLine();
    brandView.setEllipsize(TruncateAt.END);
    brandView.setText("品牌：" + brand);
    return brandView;
  }

  /**
   * Shows the expired-refund badge as supported (ic_yes icon, black text) or not (ic_no icon, gray
   * text). applyAnytimeRefund does the same for any-time refunds with its own strings.
   */
  private void applyExpireRefund(TextView refundView, boolean isUnconditional) {
    if (isUnconditional) {
      refundView.setText(Html.fromHtml(getString(R.string.deal_refund_expired_support)));
      refundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes, 0, 0, 0);
      refundView.setTextColor(Color.BLACK); // BLACK
    } else {
      refundView.setText(Html.fromHtml(getString(R.string.deal_refund_expired_nosupport)));
      refundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no, 0, 0, 0);
      refundView.setTextColor(Color.GRAY); // GRAY
    }
  }

  private void applyAnytimeRefund(TextView refundView, boolean isUnconditional) {
    if (isUnconditional) {
      refundView.setText(Html.fromHtml(getString(R.string.deal_refund_anytime_support)));
      refundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes, 0, 0, 0);
      refundView.setTextColor(Color.BLACK); // BLACK
    } else {
      refundView.setText(Html.fromHtml(getString(R.string.deal_refund_anytime_nosupport)));
      refundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no, 0, 0, 0);
      refundView.setTextColor(Color.GRAY); // GRAY
    }
  }
  
  /**
   * Returns at once for null, leaving the earlier bindings on screen. Any exception during binding
   * is printed and skips the remaining steps, so views after the failing call keep their old
   * content.
   */
  public final void setDeal(Deal deal) {
    this.deal = deal;
    if (this.deal == null) {
      return;
    }
    try {
      buyButton.setOnClickListener(buyClickListener);
      priceView.setText(deal.getPrice());
      valueView.setText(String.valueOf(deal.getValue()));
      valueView.setPaintFlags(valueView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

      int sold = deal.getSoldQuantity();// 优惠券张数
      String boughtStr = String.format(getString(R.string.deal_ison), sold);
      boughtView.setText(boughtStr);

      // Only status 0 enables buying; every other status disables the button with the sold-out
      // label.
      if (deal.getStatus() == 0) {
        buyButton.setEnabled(true);
        buyButton.setText(R.string.deal_btn_buy_now);
      } else {
        buyButton.setEnabled(false);
        buyButton.setText(R.string.deal_btn_buyout);
      }
      // Type 4 keeps the enabled state chosen above but swaps the label for the participate text.
      if (4 == deal.getCtype()) {
        buyButton.setText(R.string.deal_btn_participate_now);
      }

      // 是否显示倒计时
      Object dealCountDown = TimeUtils.formatRemaining(deal.getEndAt());
      // The previous timer is cancelled first, so calling setDeal again never leaves two timers
      // writing to the countdown label.
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
      if (dealCountDown == null || deal.getStatus() != 0) {
        countdownView.setText("0小时0分钟0秒");
      } else {
        // deal正常/团购进行中、显示该团购的结束时间
        countDownTimer = new CountdownTimer(this, deal.getEndAt(), 1000);
        countDownTimer.start();
      }
      // 过期是否可以退款  0=不支持 1=过期支持退款 2=支持任意时间退款 3=过期和任意时间均支持退款
      switch (deal.getRefund()) {
        case 0:
          applyExpireRefund(expireRefundView, false);
          applyAnytimeRefund(anytimeRefundView, false);
          break;
        case 1:
          applyExpireRefund(expireRefundView, true);
          applyAnytimeRefund(anytimeRefundView, false);
          break;
        case 2:
          applyExpireRefund(expireRefundView, false);
          applyAnytimeRefund(anytimeRefundView, true);
          break;
        case 3:
          applyExpireRefund(expireRefundView, true);
          applyAnytimeRefund(anytimeRefundView, true);
          break;
      }

      // The comma-separated subcategory list is matched against the exact entry "5". For example
      // "3,5" matches but "15" does not, and a match replaces the merchant area with a plain logo
      // background.
      boolean subcateFlag = false;
      String[] svals = deal.getSubcate().split(",");
      String cateLotteryId = String.valueOf(5);// 彩票二级分类下
      List subcateList = Arrays.asList(svals);
      if (cateLotteryId != null && !ListUtils.isEmpty(subcateList)) {
        subcateFlag = Collections.frequency(subcateList, cateLotteryId) > 0;
      }

      if (subcateFlag) {
        merchantView.removeAllViews();
        merchantView.setBackgroundResource(R.drawable.bg_lottery_logo);
      } else {// 商家信息
        // Type 1 always shows the brand label instead of locations.
        if (deal.getCtype() == 1) {
          merchantView.setBackgroundResource(R.drawable.bg_deal_buy_info);
          merchantView.removeAllViews();
          merchantView.addView(createBrandView(deal.getBrandName()), new LayoutParams(
              LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        } else {
          String rlocsStr = this.deal.getRedemptionLocations();
          if (!TextUtils.isEmpty(rlocsStr)) {// 商家定位信息不为空
            // With a location fix, every parsed location gets its distance and, if there are
            // several, the list is sorted so index 0 is the closest. Without a fix, the first
            // parsed entry is used and the distance reads unknown.
            List<Poi> rlocs = JsonParser.parseList(rlocsStr, Poi.class);
            if (rlocs != null && rlocs.size() > 0) {
              final Location location = LocationHolder.getLocation();
              if (location != null) {
                ShopDistanceUtils.computeDistances(rlocs, location);
                if (rlocs.size() > 1) {
                  ShopDistanceUtils.sortByDistance(rlocs);
                }
                this.merchant = rlocs.get(0);
                merchantNearName.setText("最近：" + this.merchant.getName());
                String[] distance = AppUtils.formatDistance(this.merchant.getDistance());
                merchantNearDistance.setText("距我：" + distance[1] + distance[0]);
              } else {
                this.merchant = rlocs.get(0);
                merchantNearName.setText(this.merchant.getName());
                merchantNearDistance.setText("距我：未知");
              }
              // With more than one redemption location the all-merchants row shows the count;
              // otherwise that row and its separator are hidden.
              if (this.deal.getRdcount() > 1) {
                String format = getString(R.string.deal_merchants);
                merchantAllCount.setText(String.format(format, this.deal.getRdcount()));
              } else {
                merchantSeparator.setVisibility(View.GONE);
                merchantAllView.setVisibility(View.GONE);
              }
              // Both rows share one listener, which tells them apart by view id.
              merchantNearView.setOnClickListener(merchantClickListener);
              merchantAllView.setOnClickListener(merchantClickListener);
            } else {
              // An empty parse result falls back to the brand label, as does an empty location
              // string below.
              merchantView.setBackgroundResource(R.drawable.bg_deal_buy_info);
              merchantView.removeAllViews();
              merchantView.addView(createBrandView(deal.getBrandName()), new LayoutParams(
                  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            }
          } else {
            merchantView.setBackgroundResource(R.drawable.bg_deal_buy_info);
            merchantView.removeAllViews();
            merchantView.addView(createBrandView(deal.getBrandName()), new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup dealBuy = (ViewGroup) inflater.inflate(R.layout.deal_buy, container, false);
    return dealBuy;
  }

  @Override
  public void onDestroy() {
    // Cancelling here stops ticks from reaching a destroyed fragment's views; the listeners and
    // deal are dropped afterwards.
    if (countDownTimer != null){
      countDownTimer.cancel();
      countDownTimer = null;
    }

    merchantClickListener = null;
    buyClickListener = null;
    deal = null;
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The timer object is kept, only stopped, so onResume can start it again.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // This starts the same timer again. The label stays correct because each tick reads the end
    // time from the deal, not from the timer's count.
    if (countDownTimer != null) {
      countDownTimer.start();
    }
  }
}
