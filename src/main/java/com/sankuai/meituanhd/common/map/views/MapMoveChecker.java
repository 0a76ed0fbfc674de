/*
 * Delayed task that tells MTMapView's draw-complete listener whether the map's top-left geo point
 * has changed since a burst of redraws began. The constructor stores that point in the owner's
 * pendingCenter only when none is stored yet. run compares the stored point with the current one
 * and then clears it.
 */
package com.sankuai.meituanhd.common.map.views;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

import roboguice.util.Ln;

final class MapMoveChecker
  implements Runnable
{
  final MTMapView owner;
  private boolean active;
  private MapView map;

  public MapMoveChecker(MTMapView paramMTMapView, MapView paramMapView)
  {
    this.owner = paramMTMapView;
    this.active = true;
    this.map = null;

    if (paramMapView != null)
    {
      this.map = paramMapView;

      // Keeping an existing value makes the start point come from the first draw of the burst, not
      // the latest one.
      if (paramMTMapView.pendingCenter == null)
        paramMTMapView.pendingCenter = paramMapView.getProjection().fromPixels(0, 0);
    }
  }

  public final void cancel()
  {
    this.active = false;
  }

  @Override
  public final void run()
  {
    if ((this.active) && (this.owner.drawCompleteListener != null) && (this.map != null) && (this.owner.pendingCenter != null))
      try
      {
        GeoPoint localGeoPoint = this.map.getProjection().fromPixels(0, 0);
        // A null current point counts as not moved.
        boolean bool = (localGeoPoint != null) && (!localGeoPoint.equals(this.owner.pendingCenter));

        this.owner.drawCompleteListener.onDrawComplete(bool);
      }
      catch (Exception localException) {
        Ln.w(localException);
      }

    // Cleared even when the checker was cancelled or no listener is set, so the next burst takes a
    // fresh start point.
    this.owner.pendingCenter = null;
  }
}
