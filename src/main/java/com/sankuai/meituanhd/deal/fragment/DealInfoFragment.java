/*
 * Shows a deal's header: the range in brackets before the title, the large image loaded through
 * the injected ImageManager, and either a second-hand icon or a new icon. setDeal does the binding
 * and onDestroy drops both the deal and the image manager.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.ImageClickView;

import roboguice.inject.InjectView;

import unnamed.Deal;
import unnamed.ImageManager;

public class DealInfoFragment extends BaseRoboFragment {

  @InjectView(R.id.pic) public ImageClickView pictureView;
  @InjectView(R.id.title) public TextView titleView;
  @InjectView(R.id.deal_issecond) public ImageView secondHandIcon;
  @InjectView(R.id.deal_isnew) public ImageView newIcon;
  private Deal deal;
  @Inject private ImageManager mImagePool;
  /**
   * Null only clears the stored deal, so the views keep what they show. Exceptions during binding
   * are printed, and the views after the failing call stay unchanged.
   */
  public final void setDeal(Deal deal) {
    this.deal = deal;
    if (this.deal == null) {
      return;
    }
    try {
      // For range "A" and title "B" the title reads "【A】B".
      titleView.setText(String.format("【%1$s】%2$s", deal.getRange(), deal.getTitle()));
      String imageUrl = deal.getLargeImageUrl();
      pictureView.setImageUrl(mImagePool, imageUrl);// 大图

      // Type 1 shows the second-hand icon and leaves the new icon as it was. Other types hide the
      // second-hand icon and show the new icon only for new deals.
      if (deal.getDtype() == 1) {// 二手交易
        secondHandIcon.setVisibility(View.VISIBLE);
      } else {
        secondHandIcon.setVisibility(View.GONE);
        if (deal.isNew()) {// 新上线
          newIcon.setVisibility(View.VISIBLE);
        } else {
          newIcon.setVisibility(View.GONE);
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
    ViewGroup dealInfo = (ViewGroup) inflater.inflate(R.layout.deal_info, container, false);
    return dealInfo;
  }

  @Override
  public void onDestroy() {
    deal = null;
    mImagePool = null;
    super.onDestroy();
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
