/*
 * Shows deals in a pull-to-refresh grid under a custom action bar, with an optional ad banner.
 * Filter choices arrive through ActionBarCallback into updateFilters, which stores city, category,
 * location, area and sort and then calls loadDeals. loadDeals builds the request for DealRequester
 * and installs the callback that handles its result. onActivityCreated sets up the grid, adapter,
 * listeners, column layout and action bar; onCreateView must run first to create the action bar
 * view and its callback.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sankuai.meituan.common.ad.AdView;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.ActionBarView;
import com.sankuai.meituanhd.common.views.FilterPopupHost;

import roboguice.inject.InjectView;

import unnamed.AppConstants;
import unnamed.AreaItem;
import unnamed.CacheStore;
import unnamed.CategoryItem;
import unnamed.DealListAdapter;
import unnamed.DealRequester;
import unnamed.GeoPoint2;
import unnamed.SortItem;

public class DealListFragment extends BaseRoboFragment {
    
    @InjectView(R.id.deal_list)
    PullToRefreshGridView pullToRefreshGrid;
    
    /**
     * The grid inside pullToRefreshGrid, set in onActivityCreated; setupGridColumns configures it.
     */
    GridView gridView;
    
    @InjectView(R.id.data_load)
    View dataLoadView;
    
    @InjectView(R.id.loading_message)
    TextView loadingMessage;
    @InjectView(R.id.empty_error)
    View emptyErrorView;
    
    /**
     * Created empty in onActivityCreated; DealItemClickListener reads deals from it by position.
     */
    DealListAdapter dealAdapter;
    @Inject
    DealRequester mDealService;
    
    @InjectView(R.id.error_message)
    TextView errorMessage;
    
    /**
     * Filter state from the last updateFilters call. cityId stays 0 until the first call, so the
     * first city chosen does not trigger a second ad request.
     */
    private int cityId;
    private CategoryItem category;
    /**
     * Package-private; sent as the lbs point only when the sort id is 2.
     */
    GeoPoint2 location;
    private AreaItem subcategory;
    private SortItem searchFilter;
    
    private ActionBarView actionBarView;
    private AdView adView;
    private FilterPopupHost actionBarListener;
    private View.OnClickListener retryClickListener = new RetryClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener =
            new DealItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener2<GridView> refreshListener =
            new RefreshListener(this);
    
    /**
     * Does nothing until both a category and a sort filter are set. Sorts other than id 2 send an
     * empty lbs. A negative area id counts as no area and selects loadNearbyDeals; otherwise
     * loadAreaDeals is used, with the area id second in its parameters. Each call replaces the
     * service listener: a positive offset gets LoadMoreCallback and zero gets DealsLoadCallback.
     */
    void loadDeals(int offset, boolean appearProgress) {
        if (category == null || searchFilter == null) {
            return;
        }
        final String catId = String.valueOf(this.category.getId());
        final String searchKey = searchFilter.getSearchkey();
        String subcatId = "";
        String lbs = "";
        if (subcategory != null) {
            final int subId = subcategory.getId();
            if (subId >= 0) {
                subcatId = String.valueOf(subId);
            }
        }
        if (this.location != null) {
            lbs = this.location.getPoint();
        }
        if (searchFilter.getId() != 2) {
            lbs = "";
        }
        if (offset > 0) {// 拉到最底部，数据加载
            mDealService.setListener(new LoadMoreCallback(this, (byte) 0));
        } else {
            mDealService.setListener(new DealsLoadCallback(this, (byte) 0));
        }
        int pageSize = 24;
        String attrs = "slug,title,imgurl,price,value,solds,start,dtype,range,status,rdplocs";
        if (TextUtils.isEmpty(subcatId)) {
            Object[] p = {cityId, catId, lbs, searchKey, offset, pageSize, attrs};
            mDealService.loadNearbyDeals(p, appearProgress);
        } else {
            Object[] p = {cityId, subcatId, catId, lbs, searchKey, offset, pageSize, attrs};
            mDealService.loadAreaDeals(p, appearProgress);
        }
    }
    
    /**
     * Fits as many fixed-width columns as the screen width minus the navigation bar allows, and
     * shifts them right by half the leftover width. For w 1000, column 200 and spacing 20: columns
     * = 1 + 800/220 = 4, padding = (1000 - 800 - 60) / 2 = 70.
     */
    void setupGridColumns() {
        final Resources res = getResources();
        final DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        final int w = m.widthPixels - res.getDimensionPixelSize(R.dimen.navibar_width);
        final int colw = res.getDimensionPixelSize(R.dimen.grid_column_width);
        final int column_spacing = res.getDimensionPixelSize(R.dimen.grid_column_spacing);
        int columns = 1 + (w - colw) / (colw + column_spacing);
        int widthLeft = (w - colw * columns - column_spacing * (columns - 1)) / 2;
        gridView.setNumColumns(columns);
        gridView.setPadding(widthLeft, column_spacing / 2, 0, column_spacing / 2);
        gridView.setHorizontalSpacing(column_spacing);
        gridView.setVerticalSpacing(column_spacing);
    }
    
    // 更新下拉刷新的最后更新时间
    void updateLastUpdatedLabel() {
        String format = getString(R.string.pull_to_refresh_from_top_last_updated);
        String time = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 524433);
        pullToRefreshGrid.setLastUpdatedLabel(String.format(format, time));
    }
    
    /**
     * Installs actionBarView as the activity's custom action bar view with type 1. It wires the
     * view to the ActionBarCallback created in onCreateView, so that method must have run first.
     */
    public final void setupActionBar() {
        getActivity().getActionBar().setCustomView(actionBarView);
        actionBarView.setType(1);
        actionBarView.setActionBarListener(actionBarListener);
        actionBarView.refresh();
    }
    
    public final void updateFilters(int cityId, CategoryItem category, GeoPoint2 location,
            AreaItem subcategory, SortItem searchFilter) {
        // The banner's ads belong to a city: another city picked asks for its own.
        if (adView != null && this.cityId != 0 && cityId != this.cityId) {
            AdView.requestAds(adView, false);
        }
        this.cityId = cityId;
        this.category = category;
        this.location = location;
        this.subcategory = subcategory;
        this.searchFilter = searchFilter;
        // Sort id 2 without a location cannot be requested, so the grid is emptied and the loading
        // message shown; a later call that brings a location loads. Every other case reloads from
        // offset 0 without a progress indicator.
        if (this.searchFilter != null && this.searchFilter.getId() == 2
                && this.location == null) { // 位置信息为空
            if (dealAdapter != null) {
                loadingMessage.setText(R.string.data_loading);
                dealAdapter.clear();
            }
        } else {
            this.loadDeals(0, false);
        }
    }
    
    @Override
    protected final void onConfigurationUpdated(Configuration oldConfig, Configuration newConfig) {
        // The column count depends on width, so it is recomputed only when the orientation
        // changes.
        if (oldConfig.orientation != newConfig.orientation) {
            setupGridColumns();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GridView loading layout
        pullToRefreshGrid.setOnRefreshListener(refreshListener);
        emptyErrorView.setOnClickListener(retryClickListener);// 重试点击
        // The grid must be taken from the pull-to-refresh wrapper before setupGridColumns, which
        // configures it.
        gridView = (GridView) pullToRefreshGrid.getRefreshableView();
        gridView.setOnItemClickListener(itemClickListener); // 展示单团购详情
        setupGridColumns();
        dealAdapter = new DealListAdapter(getActivity(), null, R.layout.deal_list_item);
        gridView.setAdapter(dealAdapter);
        // The loading and error view stands in whenever the adapter is empty.
        gridView.setEmptyView(dataLoadView);// 首次加载、暂无数据、加载失败、重试
        setupActionBar();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deal_list, container, false);
        // Only when showNotice is set; otherwise adView stays null and updateFilters never
        // requests ads.
        if (AppConstants.showNotice) {
            // The ad banner at the foot of the deal list, loaded for the current city.
            adView = (AdView) rootView.findViewById(R.id.ad_view);
            // The user id is sent only when logged in, null otherwise.
            adView.setParams(true, null, AppConstants.versionName, getResources().getDrawable(R.drawable.ic_ad_close),
                    mAccountService.isLoggedIn() ? String.valueOf(mAccountService.getId()) : null,
                    String.valueOf(mAccountService.getCityId()),
                    CacheStore.getInstance(getActivity().getApplicationContext()).getCachKeyUserNewUser());
            // The banner starts invisible while the first request is made.
            adView.setAdVisibility(View.INVISIBLE);
            AdView.requestAds(adView, false);
        }
        ActionBar actionBar = getActivity().getActionBar();
        // If the inflated root is itself an ActionBarView it serves as the bar; otherwise a new
        // one is built and installed right away.
        if (rootView instanceof ActionBarView) {
            actionBarView = (ActionBarView)rootView;
        } else {
            actionBarView = new ActionBarView(getActivity());
            actionBar.setCustomView(actionBarView);// 自定义ActionBar
        }
        actionBarListener = new ActionBarCallback(this);
        return rootView;
    }
    
    @Override
    public void onDestroy() {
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
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
}
