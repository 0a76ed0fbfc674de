/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: an overlay of PoiItems whose tap shows one
 * popup (view, background and place given by the subclass) on the map.
 */
package com.amap.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.PoiItem;

import java.util.List;

public class s extends a<PoiItem> {
    private final List<PoiItem> pois;
    private MapView mapView;
    private View popup;

    public s(Drawable defaultMarker, List<PoiItem> pois) {
        super(defaultMarker);
        this.pois = pois;
        b();
    }

    @Override
    public int size() {
        return pois.size();
    }

    @Override
    protected PoiItem a(int index) {
        return pois.get(index);
    }

    /** Where the popup of the item goes. */
    protected MapView.LayoutParams e(int index) {
        return new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, pois.get(index).d(), 0, 0, 81);
    }

    /** Background of the popup. */
    protected Drawable e() {
        return null;
    }

    /** The popup view of the item. */
    protected View a(PoiItem item) {
        return null;
    }

    @Override
    public boolean c(int index) {
        showInfoWindow(index);
        return true;
    }

    /** Adds the overlay to the map. */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        mapView.g().add(this);
        mapView.invalidate();
    }

    /** Removes the overlay and its popup from the map. */
    public void clear() {
        if (mapView != null) {
            hidePopup();
            mapView.g().remove(this);
            mapView.invalidate();
        }
    }

    public void showInfoWindow(int index) {
        if (mapView == null || index < 0 || index >= pois.size()) {
            return;
        }
        hidePopup();
        popup = a(pois.get(index));
        if (popup != null) {
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            Drawable background = e();
            if (background != null) {
                popup.setBackgroundDrawable(background);
            }
            mapView.addView(popup, e(index));
        }
    }

    private void hidePopup() {
        if (popup != null && popup.getParent() == mapView) {
            mapView.removeView(popup);
        }
        popup = null;
    }
}
