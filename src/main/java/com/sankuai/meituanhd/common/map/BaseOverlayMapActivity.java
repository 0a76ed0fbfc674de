/*
 * Shows a set of deals as pins on the map. allDeals holds every loaded deal; after each completed
 * draw, updateVisibleDeals keeps those inside the viewport, spreads overlapping ones through
 * DealMapHelper, gives them to PoiOverlayManager and redraws the pins for the current category.
 * Focusing a pin centres the map on it and remembers its id, so after the next draw the same deal
 * is focused again at its new index. Clicking a pin opens the deal screen. Touch tracking stops
 * focus changes while more than one finger is down.
 */
package com.sankuai.meituanhd.common.map;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.sankuai.meituanhd.deal.DealActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Deal;
import unnamed.DealMapHelper;
import unnamed.MapDeal;

public abstract class BaseOverlayMapActivity extends BaseMapActivity
        implements PoiSelectListener {
    public List<Deal> nearbyDeals;
    /**
     * Deals inside the current viewport after overlap separation; its indices are the ones the
     * overlay reports to onDealFocus and onDealClick.
     */
    public List<MapDeal> visibleDeals = new ArrayList<>();
    public ArrayList<MapDeal> allDeals = new ArrayList<>();
    protected PoiOverlayManager overlayManager;
    protected boolean touching = false; // 多指触摸时为 true
    /**
     * Set false by a click, or when centerOnDeal returns false; while false, finished draws do not
     * recompute visible deals. A new ACTION_DOWN sets it back to true.
     */
    protected boolean selectable = true;
    /**
     * Remembered on focus so the same deal can be focused again after the next redraw, when its
     * index may have changed.
     */
    protected String selectedDealId = null;
    protected int category = Integer.MIN_VALUE; // no category loaded yet; 0 is a category id
    protected AsyncTask<Location, Void, Boolean> locateTask = null;

    @Override
    public void onZoomChanged(MapView mapView, int curLevel, int nextLevel) {
        // The manager only records the new scale; marker size changes appear on the next
        // refreshMarkers.
        overlayManager.updateScale(nextLevel);
    }

    /**
     * 打开团购详情页
     *
     * @param dealid 团购 id，分号后的部分会被忽略
     */
    public final void startDealDetail(String dealid) {
        Intent intent = new Intent(this.getApplicationContext(), DealActivity.class);
        intent.putExtra("from", 3);
        // Only a ';' after the first character splits the id: "123;4" opens 123, while ";4" is
        // passed on unchanged.
        int idx = dealid.indexOf(';');
        if (idx > 0) {
            dealid = dealid.substring(0, idx);
        }
        intent.putExtra("id", dealid);
        this.startActivity(intent);
    }

    @Override
    public void onDrawComplete(boolean isComplete) {
        int size;
        if (isComplete && selectable) {
            // With no loaded deals or no map, nothing is recomputed and any pending selection
            // waits for a later draw.
            if (allDeals != null && allDeals.size() > 0 && mapView != null) {
                updateVisibleDeals();
            } else {
                return;
            }

            if (selectedDealId != null) {
                size = visibleDeals.size();
                for (int i = 0; i < size; i++) {
                    if (selectedDealId.equals(visibleDeals.get(i).getDealId())) {
                        // The id is cleared once found, so each focus leads to at most one
                        // refocus.
                        selectedDealId = null;
                        overlayManager.focusDeal(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onDealFocus(int index) {
        // During a multi-finger gesture the focus is accepted without moving the map or changing
        // the selection.
        if (touching) {
            return true;
        }
        // centerOnDeal returns true only when scaling is enabled and the zoom level was 0 or
        // below, so in every other case the selection is dropped and selectable turns false.
        selectable = this.overlayManager.centerOnDeal(index);
        if (selectable && index < visibleDeals.size()) {
            selectedDealId = visibleDeals.get(index).getDealId();
        } else {
            selectedDealId = null;
        }
        return selectable;
    }

    @Override
    public final void onDealClick(int index) {
        selectable = false;
        if (index < 0 || index >= visibleDeals.size()) {
            return;
        }
        MapDeal deal = visibleDeals.get(index);
        this.startDealDetail(deal.getDealId());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index bits, so a second finger's POINTER_DOWN is
        // recognised whichever finger it is.
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            touching = false;
            selectable = true;
            break;
        }
        case MotionEvent.ACTION_POINTER_DOWN: {
            touching = true;
            break;
        }
        default:
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initOverlay() {
        // Called through init(); onZoomChanged and updateVisibleDeals both call the manager, so it
        // must exist before those callbacks arrive.
        overlayManager = new PoiOverlayManager(getApplicationContext(), mapView);
        overlayManager.setListener(this);
    }

    /**
     * 取出当前可见范围内的团购并刷新标注
     */
    public final void updateVisibleDeals() {
        MapView mapView = this.mapView;

        List<MapDeal> allDeals = this.allDeals;
        List<MapDeal> visibleDeals = this.visibleDeals;

        GeoPoint center = mapView.getMapCenter();
        int lat = center.b();
        int lon = center.a();
        // The bounds are the map centre plus and minus half of h() and i(): with a centre latitude
        // of 39900000 and h() of 100000, a deal counts only strictly between 39850000 and
        // 39950000, so one exactly on an edge is left out.
        int dlat = mapView.h() / 2;
        int dlon = mapView.i() / 2;

        int minLat = lat - dlat;
        int maxLat = lat + dlat;
        int minLon = lon - dlon;
        int maxLon = lon + dlon;

        // The earlier visible list is cleared in place before it is refilled.
        visibleDeals.clear();

        for (MapDeal deal : allDeals) {
            lat = deal.getLatitudeE6();
            lon = deal.getLongitudeE6();
            if (lat > minLat && lat < maxLat && lon > minLon && lon < maxLon) {
                visibleDeals.add(deal);
            }
        }
        // The field is replaced by the result of separateOverlaps, and that list is what the
        // overlay receives.
        this.visibleDeals = DealMapHelper.separateOverlaps(visibleDeals);
        overlayManager.setDeals(this.visibleDeals);
        overlayManager.refreshMarkers(category);
    }


}
