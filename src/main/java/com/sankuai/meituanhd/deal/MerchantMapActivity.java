/*
 * Shows a list of merchants beside a map with one pin per merchant. initListeners parses the
 * merchant JSON, sorts it by distance when a location is known, and builds pins and list rows in
 * the same order. It then selects the requested merchant, or the first one. selectPoi keeps the
 * list and the map in step, and both the row-click listener and the pin-focus listener call it
 * with that shared index. Saved state keeps the raw JSON and the selected id, so a recreated
 * activity rebuilds the same view.
 */
package com.sankuai.meituanhd.deal;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapView;
import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.citylist.City;
import com.sankuai.meituanhd.citylist.CityRepository;
import com.sankuai.meituanhd.common.map.BaseMapActivity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import unnamed.AndroidUtils;
import unnamed.CityStore;
import unnamed.DealMapHelper;
import unnamed.LocationHolder;
import unnamed.MerchantListAdapter;
import unnamed.Poi;
import unnamed.PoiOverlay;
import unnamed.ShopDistanceUtils;
import unnamed.JsonParser;

/**
 * 商户地图展现
 */
public class MerchantMapActivity extends BaseMapActivity {

    /**
     * The order of this list after sorting defines the index shared by list rows and overlay pins.
     */
    private List<Poi> merchants;

    private PoiOverlay poiOverlay;

    @InjectView(R.id.merchant_list)
    private ListView merchantListView;

    @InjectExtra("merchants")
    private String merchantsJson;

    /**
     * Defaults to 0 when the extra is missing.
     */
    @InjectExtra(value = "select_merchant_id", optional = true)
    private int selectMerchantId;

    @Inject
    private CityRepository mCityService;

    @Override
    public final void onDrawComplete(boolean success) {
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initOverlay() {
    }

    @Override
    protected final void initListeners() {
        if (!TextUtils.isEmpty(merchantsJson)) {
            // If parsing gives null or an empty list, nothing below runs and poiOverlay stays
            // null.
            merchants = JsonParser.parseList(merchantsJson, Poi.class);
            if (merchants != null && merchants.size() > 0) {
                Location location = LocationHolder.getLocation();
                // Without a known location, the merchants keep their JSON order and have no
                // computed distances.
                if (location != null) {
                    // 距离计算
                    ShopDistanceUtils.computeDistances(merchants, location);
                    if (merchants.size() > 1) {
                        ShopDistanceUtils.sortByDistance(merchants);
                    }
                }
                List<PoiItem> poiItems = new ArrayList<PoiItem>();
                PoiItem poiItem;
                Poi poi;
                for (int i = 0; i < merchants.size(); i++) {
                    poi = merchants.get(i);
                    // Each pin gets the poi id as a string and the poi's coordinates, so pin i
                    // matches merchants.get(i).
                    poiItem = new PoiItem(String.valueOf(poi.getPoiid()), new GeoPoint(poi.getLatitudem(), poi.getLongitude(), true),
                            poi.getName(), null);
                    poiItems.add(poiItem);
                }

                Context appContext = getApplicationContext();
                poiOverlay = new PoiOverlay(2, appContext,
                        DealMapHelper.loadDrawable(appContext, R.drawable.ic_merchant_map_pin), poiItems);
                // Focus changes on pins reach selectPoi through MerchantMapItemListener.
                poiOverlay.setMapView(this.mapView);
                poiOverlay.setListener(new MerchantMapItemListener(this));
                MerchantListAdapter adapter = new MerchantListAdapter(this, merchants);
                merchantListView.setAdapter(adapter);
                // 商户列表的点击
                merchantListView.setOnItemClickListener(new MerchantItemClickListener(this));
                // A negative index means no merchant matched selectMerchantId, so the first row is
                // chosen instead.
                int selectIndex = adapter.indexOfPoi(selectMerchantId);
                // 默认选中第一个Poi点
                if (selectIndex < 0 && adapter.getCount() > 0) {
                    selectIndex = 0;
                }
                selectPoi(selectIndex);
            }
        }
    }

    /**
     * 选中Poi的联动效果<br/>
     * 1.中心点移动到选中 2.ListView滚动到显示屏上，选中 3.显示窗口
     */
    void selectPoi(int poiIndex) {
        // An out-of-range index, such as -1, falls back to the coordinates of the city that
        // CityStore holds instead of a merchant.
        if (poiIndex >= 0 && poiIndex < poiOverlay.size()) {
            // Scrolls only when the row is off screen, placing it 200 dp below the top of the
            // list.
            if (poiIndex < merchantListView.getFirstVisiblePosition() || poiIndex > merchantListView.getLastVisiblePosition()) {
                merchantListView.smoothScrollToPositionFromTop(poiIndex, AndroidUtils.dpToPx(this, 200.0F));
            }
            merchantListView.setItemChecked(poiIndex, true);
            PoiItem selectedPoi = (PoiItem) poiOverlay.getItem(poiIndex);
            this.mapController.b(selectedPoi.d());
            // Opens the info window of the pin with the same index as the checked row.
            poiOverlay.showInfoWindow(poiIndex);
        } else {
            // 选择默认的城市
            int cityId = CityStore.getInstance(getApplicationContext()).getId();
            City poiCity = mCityService.findById(cityId);
            this.mapController.b(new GeoPoint(poiCity.getLat(), poiCity.getLng(), true));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchants_map);
        // Saved values replace the injected extras, so recreation restores the same merchants and
        // selection.
        if (savedInstanceState != null && savedInstanceState.containsKey("merchants")) {
            merchantsJson = savedInstanceState.getString("merchants");
            selectMerchantId = savedInstanceState.getInt("select_merchant_id");
        }
        // Called after setContentView so that injected views such as merchantListView exist.
        init();
    }

    @Override
    protected void onDestroy() {
        // The overlay's listener holds this activity, so the listener is cleared and the overlay
        // dropped before the base teardown.
        if (poiOverlay != null) {
            poiOverlay.clear();
            poiOverlay.clearListener();
            poiOverlay = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when merchant JSON exists. The selected id is saved along with it.
        if (merchantsJson != null) {
            outState.putString("merchants", merchantsJson);
            outState.putInt("select_merchant_id", selectMerchantId);
        }
    }

    @Override
    public final void onZoomChanged(MapView mapView, int oldZoomLevel, int newZoomLevel) {
    }

}
