/*
 * Turns the deal list given to setDeals into one PoiOverlay of pins, each picked by category and
 * scaled and faded by the stored scale and alpha. updateScale only stores new values; they reach
 * the pins on the next refreshMarkers, which clears the previous overlay and attaches a new one
 * carrying the listener set earlier. centerOnDeal and focusDeal address deals by index in that
 * same list, so they rely on refreshMarkers having run on it.
 */
package com.sankuai.meituanhd.common.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;

import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.e;
import com.sankuai.meituanhd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.DealMapHelper;
import unnamed.PoiOverlay;
import unnamed.MapDeal;

/**
 * Builds a PoiOverlay from the current deal list. When scaling is enabled, marker size and
 * alpha track the zoom level.
 */
public final class PoiOverlayManager
{
  private List<MapDeal> deals;
  private PoiSelectListener listener;
  private PoiOverlay overlay = null;
  private MapView mapView;
  private e mapController;
  private Context context;
  private Map<Integer, Drawable> iconCache = new HashMap<>();
  private boolean scaleEnabled = false;
  /**
   * Scale and alpha start at full size and opacity and change only through updateScale while
   * scaling is enabled.
   */
  private float scale = 1.0F;
  private int alpha = 255;

  public PoiOverlayManager(Context paramContext, MapView paramMapView)
  {
    this.context = paramContext;
    this.mapView = paramMapView;
    this.mapController = paramMapView.f();
  }

  public final void updateScale(int paramInt)
  {
    if (!this.scaleEnabled)
    {
      return;
    }
    // Levels above 0 restore full size; at 0 and below, i = min(7, 1 - level): level 0 gives scale
    // 0.4 and alpha 220, level -2 gives 0.784 and 150, and level -6 or lower caps at about 0.972
    // and 10.
    if (paramInt > 0)
    {
      this.scale = 1.0F;
      this.alpha = 255;
      return;
    }
    if (paramInt <= 0)
    {
      int i = Math.min(7, 1 - paramInt);
      this.scale = (1.0F - (float)Math.pow(0.6D, i));
      this.alpha = (255 - i * 35);
    }
  }

  public final void setListener(PoiSelectListener paramPoiSelectListener)
  {
    this.listener = paramPoiSelectListener;
  }

  public final void setDeals(List<MapDeal> paramList)
  {
    this.deals = paramList;
  }

  public final void enableScale(boolean paramBoolean)
  {
    this.scaleEnabled = paramBoolean;
  }

  public final void refreshMarkers(int paramInt)
  {
    if (this.deals == null)
    {
      return;
    }
    this.iconCache.clear();
    List<PoiItem> localArrayList = new ArrayList<>();
    for (MapDeal localMapDeal : this.deals)
    {
      PoiItem localPoiItem = new PoiItem(localMapDeal.getDealId(), localMapDeal.toGeoPoint(), localMapDeal.getTitle(), localMapDeal.getPrice());
      localPoiItem.a(localMapDeal.getImageurl());
      int i;
      // A category from 1 to pinIcons.length - 1, or 99, forces that pin on every deal; anything
      // else, including 0 and the Integer.MIN_VALUE default from BaseOverlayMapActivity, uses each
      // deal's own category.
      if (((paramInt > 0) && (paramInt < AppConstants.pinIcons.length)) || (paramInt == 99))
        i = paramInt;
      else
        i = localMapDeal.getCategoryId();
      Drawable localDrawable = this.iconCache.get(i);
      if (localDrawable == null)
      {
        int j;
        // Categories out of range other than 99 fall back to the default pin.
        if (i >= 0 && i < AppConstants.pinIcons.length)
          j = AppConstants.pinIcons[i].intValue();
        else if (i == 99)
          j = R.drawable.ic_pin_movie;
        else
          j = R.drawable.ic_pin_default;
        localDrawable = this.context.getResources().getDrawable(j);
        // Only scales below 0.99 get the ScaleDrawable wrapper; at full scale the plain icon is
        // used.
        if ((this.scaleEnabled) && (this.scale < 0.99F))
        {
          localDrawable.setLevel(1);
          localDrawable = new ScaleDrawable(localDrawable, 81, this.scale, this.scale);
        }
        localDrawable.setAlpha(this.alpha);
        localDrawable = com.amap.mapapi.map.a.a(localDrawable);
      }
      localPoiItem.a(localDrawable);
      localArrayList.add(localPoiItem);
    }
    try
    {
      if (this.overlay != null)
        this.overlay.clear();
    }
    catch (Exception localException)
    {
      // failures while removing the previous overlay are ignored
    }
    // A new overlay replaces the old one on each refresh, so its item indices follow the current
    // deal list order.
    this.overlay = new PoiOverlay(1, this.context, DealMapHelper.loadDrawable(this.context, R.drawable.ic_pin_default), localArrayList);
    this.overlay.setListener(this.listener);
    this.overlay.setMapView(this.mapView);
    this.mapView.invalidate();
  }

  public final boolean centerOnDeal(int paramInt)
  {
    // An index out of range leaves the map alone and returns false.
    if ((paramInt < 0) || (paramInt >= this.deals.size()))
    {
      return false;
    }
    MapDeal localMapDeal = this.deals.get(paramInt);
    this.mapController.b(localMapDeal.toGeoPoint());
    // Returns true only when scaling is on and the zoom level was 0 or below;
    // BaseOverlayMapActivity treats false as not selectable.
    if ((this.scaleEnabled) && (this.mapView.getZoomLevel() <= 0))
    {
      this.mapController.c(1);
      return true;
    }
    return false;
  }

  public final void focusDeal(int paramInt)
  {
    if ((this.overlay == null) || (this.deals == null))
      return;
    // Indices wrap: with 5 deals, -1 or -3 becomes 4, and 5 or 7 becomes 0.
    if (paramInt < 0)
    {
      paramInt = this.deals.size() - 1;
    }
    else if (paramInt >= this.deals.size())
    {
      paramInt = 0;
    }
    PoiItem localPoiItem = this.overlay.getItem(paramInt);
    if (localPoiItem != null)
    {
      this.mapController.b(localPoiItem.d());
      this.overlay.c(paramInt);
    }
  }
}
