/*
 * Map view that watches each draw pass for zoom changes and, when a draw-complete listener is set,
 * folds bursts of redraws into one movement report. Each dispatchDraw compares the zoom level with
 * the last one seen and calls the zoom listener on a change. It then cancels any queued
 * MapMoveChecker and queues a fresh one 300 ms out, so a checker runs only after drawing has
 * paused that long. The checker shares pendingCenter with this view to compare the map position
 * before and after. onTouchEvent keeps touch-up and move flags that dispatchDraw reads.
 */
package com.sankuai.meituanhd.common.map.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

public class MTMapView extends MapView
{
  /**
   * Starts at -1, so the first report to a zoom listener gives -1 as the old level.
   */
  private int lastZoom = -1;
  private DragedListener dragListener;
  private GeoPoint lastCenter = new GeoPoint(0, 0);
  private MapMoveChecker moveChecker;
  private ZoomChangedListener zoomListener;
  private boolean touchUp = false;
  /**
   * Set by move touches; cleared by dispatchDraw once, after a finger-up, a draw shows an
   * unchanged center.
   */
  private boolean moved = true;
  DrawCompleteListener drawCompleteListener;
  /**
   * Geo point at pixel (0,0), taken by the first MapMoveChecker of a redraw burst and cleared when
   * a checker runs.
   */
  GeoPoint pendingCenter = null;

  public MTMapView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MTMapView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  protected void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);

    int i = getZoomLevel();

    if ((this.zoomListener != null) && (i != this.lastZoom)) {
      this.zoomListener.onZoomChanged(this, this.lastZoom, i);
      // Updated only while a zoom listener is set, so a listener attached later compares against
      // the level from the last report.
      this.lastZoom = getZoomLevel();
    }

    // With a drag listener set, after a finger-up, a draw whose center equals the previous draw's
    // center clears moved; any other draw records the current center for the next comparison.
    if ((this.dragListener != null) && (this.touchUp) && (this.lastCenter.equals(getMapCenter())) && (this.moved))
    {
      this.moved = false;
    }
    else
    {
      this.lastCenter = getMapCenter();
    }

    if (this.drawCompleteListener != null)
    {
      if (this.moveChecker != null)
      {
        this.moveChecker.cancel();
        removeCallbacks(this.moveChecker);
      }

      // Cancelling and reposting on every draw lets only the checker from the last draw before a
      // 300 ms pause run; draws at 0, 100 and 250 ms give one check near 550 ms.
      this.moveChecker = new MapMoveChecker(this, this);
      postDelayed(this.moveChecker, 300L);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    try
    {
      // Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
      if (paramMotionEvent.getAction() == 0) {
        this.touchUp = false;
      } else if (paramMotionEvent.getAction() == 1) {
        this.touchUp = true;
      } else if (paramMotionEvent.getAction() == 2) {
        this.moved = true;
      }

      bool = super.onTouchEvent(paramMotionEvent);
      return bool;
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return bool;
  }

  public void setDragedListener(DragedListener paramDragedListener)
  {
    this.dragListener = paramDragedListener;
  }

  public void setDrawCompleteListener(DrawCompleteListener paramDrawCompleteListener)
  {
    this.drawCompleteListener = paramDrawCompleteListener;
  }

  public void setZoomChangedListener(ZoomChangedListener paramZoomChangedListener)
  {
    this.zoomListener = paramZoomChangedListener;
  }

  /**
   * cancel() makes a run that still fires skip the listener, and removeCallbacks takes the task
   * off the queue. pendingCenter is left as it is, so the next checker keeps it as its starting
   * point.
   */
  public final void cancelPendingCheck()
  {
    if (this.moveChecker != null) {
      this.moveChecker.cancel();
      removeCallbacks(this.moveChecker);
      this.moveChecker = null;
    }
  }
}
