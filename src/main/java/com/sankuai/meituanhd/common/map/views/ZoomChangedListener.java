/*
 * Callback receiving the map, the previous zoom level (-1 at first) and the new one.
 */
package com.sankuai.meituanhd.common.map.views;

import com.amap.mapapi.map.MapView;

public abstract interface ZoomChangedListener
{
  public abstract void onZoomChanged(MapView paramMapView, int paramInt1, int paramInt2);
}
