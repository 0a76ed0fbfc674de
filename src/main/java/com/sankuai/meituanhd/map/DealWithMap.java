/*
 * Map activity that loads and shows the deals of one category. The category comes in as a
 * "category" intent extra, read on launch in initListeners and on reuse in onNewIntent.
 * loadCategory requests its deals through DealRequester, with a DealLoadCallback that fills the
 * deal lists. The list dialog built in initData shows visibleDeals, and DealItemClickListener
 * opens the tapped deal. onClick handles the locate and list buttons, tracking an event for each.
 */
package com.sankuai.meituanhd.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.mapapi.map.MapView;
import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.map.BaseOverlayMapActivity;

import unnamed.CategoryItem;
import unnamed.CityStore;
import unnamed.DealRequester;
import unnamed.ScreenOverlayDialog;

public class DealWithMap extends BaseOverlayMapActivity implements View.OnClickListener {

    @Inject
    private DealRequester mDealService;

    private ScreenOverlayDialog overlayManager2;

    /**
     * 加载指定分类的团购，分类未变化时不重复加载
     *
     * @param category 要加载的分类
     */
    private void loadCategory(CategoryItem category) {
        // this.category holds the last requested category id. A request is sent only when the id
        // changes, so a repeated intent with the same category does not reload.
        if (this.category != category.getId()) {
            this.category = category.getId();
            // The arguments are the current city id, the category id as text, category.getCount(),
            // and the comma-separated list of fields to return.
            mDealService.loadDeals(new Object[]{CityStore.getInstance(getApplicationContext()).getId(), String.valueOf(category.getId()), category.getCount(), "slug,rdplocs,solds,imgurl,title,price,cate"}, new DealLoadCallback(this, (byte) 0));
        }
    }

    @Override
    public final void onZoomChanged(MapView mapView, int newzoom, int oldzoom) {
        super.onZoomChanged(mapView, newzoom, oldzoom);
    }

    @Override
    public final void onDrawComplete(boolean is) {
        super.onDrawComplete(is);
        if (is) {
            if (selectable) {
                // After a completed draw, the list dialog's title is refreshed only when
                // selectable is set and the dialog is showing.
                if (overlayManager2.isShowing()) {
                    overlayManager2.refreshTitle();
                }
            }
        }
    }

    @Override
    public final boolean onDealFocus(final int paramInt) {
        mapHelper.trackEvent(R.string.deal_map_category, R.string.click_map_popup);
        return (super.onDealFocus(paramInt));
    }

    @Override
    protected final void initData() {
        // The dialog and DealItemClickListener both work from visibleDeals, so a tapped index is
        // resolved against the list the dialog displays.
        overlayManager2 = new ScreenOverlayDialog(this, super.visibleDeals, new DealItemClickListener(this));
        locate(true);
    }

    @Override
    protected final void initOverlay() {
        super.initOverlay();
        // Scaling is turned on after the base overlay setup has run.
        overlayManager.enableScale(true);
    }

    @Override
    protected final void initListeners() {
        final CategoryItem category = (CategoryItem) getIntent().getSerializableExtra("category");
        if (category != null) {
            loadCategory(category);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_location: {
                mapHelper.trackEvent(R.string.deal_map_category, R.string.click_locate);
                locate(false);
                break;
            }
            case R.id.btn_list: {
                mapHelper.trackEvent(R.string.deal_map_category, R.string.click_list);
                overlayManager2.show();
                break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_map);
        init();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final CategoryItem category = (CategoryItem) intent.getSerializableExtra("category");
        if (category != null) {
            loadCategory(category);
        }
    }

}
