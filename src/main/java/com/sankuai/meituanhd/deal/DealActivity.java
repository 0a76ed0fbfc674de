/*
 * Shows one deal. On a fresh start, onCreate takes the deal id from the "id" extra or from a URI's
 * "did" parameter and calls loadDeal. DealDataCallback then stores the result in deal and calls
 * showDeal, which fills the info, buy and detail fragments. The same callback toggles the loading
 * and error views, and tapping the error view retries. A restored instance redisplays the
 * serialized deal without fetching it again. The source value set at launch controls tracking in
 * onPause and the MainActivity redirect in finish.
 */
package com.sankuai.meituanhd.deal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.inject.Inject;
import com.sankuai.meituan.common.ad.AdParams;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.common.base.BaseWebFragment;
import com.sankuai.meituanhd.deal.fragment.DealBuyFragment;
import com.sankuai.meituanhd.deal.fragment.DealInfoFragment;
import com.sankuai.meituanhd.mainui.MainActivity;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectFragment;
import roboguice.inject.InjectView;

import unnamed.AnalyticsTracker;
import unnamed.AppConstants;
import unnamed.Deal;
import unnamed.ListRequestApi;
import unnamed.ReportConfig;
import unnamed.Tracker;

public class DealActivity extends BaseActivity {

    @InjectFragment(R.id.deal_info)
    private DealInfoFragment infoFragment;

    @InjectFragment(R.id.deal_buy)
    private DealBuyFragment buyFragment;

    @InjectFragment(R.id.deal_detail)
    private BaseWebFragment detailFragment;

    @InjectView(R.id.data_load)
    View dataLoadView;

    @InjectView(R.id.empty_error)
    View errorView;

    @Inject
    private ListRequestApi mAccess;

    /**
     * Set by DealDataCallback on success or restored from saved state. It is saved only when it is
     * non-null.
     */
    Deal deal;

    @InjectExtra(value = "id", optional = true)
    private String dealId;

    /**
     * Stays -1 when the "from" extra is absent. onCreate may overwrite it with 9, 8 or 5 for
     * matching URIs.
     */
    @InjectExtra(value = "from", optional = true)
    private int source = -1;

    /**
     * 加载团购详情数据
     */
    final void loadDeal() {
        // The id is sent together with a list of field names. The callback reads the first element
        // of the result list.
        mAccess.fetchListRefresh(new Object[] {
                dealId,
                "slug,cate,subcate,ctype,dtype,title,imgurl,price,value,solds,refund,brandname,rdcount,range,status,start,end,rdplocs,pitchhtml"
        }, false).setCallback(new DealDataCallback(this)).execute();
    }

    /**
     * 展示团购详情数据
     */
    void showDeal(Deal dealDetail) {
        // A null deal leaves all three fragments as they are.
        if (dealDetail == null) {
            return;
        }
        String pitchHtml = dealDetail.getPitchHtml();
        // 设置信息
        infoFragment.setDeal(dealDetail);
        // 设置购买信息
        buyFragment.setDeal(dealDetail);
        // 设置备注信息
        detailFragment.showHtml(pitchHtml);
    }

    @Override
    protected final String getSystemErrorMessage() {
        return getString(R.string.meituan_error_nodata);
    }

    @Override
    public void finish() {
        // When source is 6, closing also starts MainActivity with CLEAR_TOP, so any activities
        // above an existing MainActivity are removed.
        if (source == 6) {
            Intent intent = new Intent(DealActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_detail);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        errorView.setOnClickListener(new DealRetryListener(this));

        // A saved deal was already fetched, so both status views are hidden and no request is
        // made.
        if (savedInstanceState != null && savedInstanceState.containsKey("deal")) {
            // restore
            dataLoadView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            deal = (Deal) savedInstanceState.getSerializable("deal");
            showDeal(deal);
        } else {
            mLifecycleHelper.trackEvent(
                    Integer.valueOf((int) R.string.deal_detail_category),
                    Integer.valueOf((int) R.string.open_deal_detail));

            // 设置id
            getIntent();
            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    // An lch parameter sets source to 9 and reads the id from "did". lch is also
                    // passed to the tracker, the account service and the static device-id and
                    // ad-channel strings, each with the same prefix.
                    if (uri.getQueryParameter("lch") != null) {
                        source = 9;
                        dealId = uri.getQueryParameter("did");
                        String lch = uri.getQueryParameter("lch");
                        Tracker.getInstance().setCustomVariable(1, "user", lch, 2);
                        // Only an lch equal to "push" logs the push-open event.
                        if (TextUtils.equals(lch, "push")) {
                            Tracker.getInstance().trackEvent(
                                    Integer.valueOf((int) R.string.push_category),
                                    Integer.valueOf((int) R.string.open_push));
                        }
                        ReportConfig session = Tracker.getInstance().getLastEvent();
                        // Re-sends the tracker's last event with lch attached, but only if there
                        // is one.
                        if (session != null) {
                            session.lch = lch;
                            Tracker.getInstance().dispatchEvent(session);
                        }
                        mAccountService.setLaunch(lch);
                        AppConstants.deviceId = "AgroupB" + lch;
                        AdParams.channel = "AgroupB" + lch;
                    } else {
                        // The scheme comparisons are case-sensitive, so "ishop" sets source 8 and
                        // "iShop" sets 5. Any other URI keeps dealId from the extra.
                        if ("ishop".equals(uri.getScheme())
                                && "www.shop.example".equals(uri.getHost())
                                && "/deal/".equals(uri.getPath())) {
                            source = 8;
                            dealId = uri.getQueryParameter("did");
                        }
                        if ("iShop".equals(uri.getScheme())
                                && "www.shop.example".equals(uri.getHost())
                                && "/deal/".equals(uri.getPath())) {
                            source = 5;
                            dealId = uri.getQueryParameter("did");
                        }
                    }
                }
            }
            // Runs on every fresh creation. dealId may still be null here if neither the extra nor
            // the URI supplied it.
            loadDeal();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up button goes through finish, so the source 6 redirect applies to it too.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only when source is 9 does pausing pass the lch domain and any "pushId" extra to the
        // trackers.
        if (source == 9 && getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getQueryParameter("lch") != null) {
                Tracker.getInstance().setDomain(uri.getQueryParameter("lch"));
            }
            String trackerName = getIntent().getStringExtra("pushId");
            if (!TextUtils.isEmpty(trackerName)) {
                AnalyticsTracker.setPushId(trackerName);
            }
        }

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the deal has not loaded yet, nothing is saved, so a restore fetches it again.
        if (deal != null) {
            outState.putSerializable("deal", deal);
        }
    }
}
