/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK, which no registry serves. A plain map: no
 * tiles, a flat projection (360 degrees over 256 * 2^zoom pixels around the centre), overlays
 * drawn on a blank ground, drag to pan, a tap hands the marker under the finger to its overlay,
 * and children placed at a GeoPoint through MapView.LayoutParams (popups).
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private static final int MIN_ZOOM = 0;
    private static final int MAX_ZOOM = 19;

    private final List<a<?>> overlays = new ArrayList<>();
    private final e controller = new e(this);
    private final Projection projection = new Projection();
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 12;
    private View zoomControls;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE4));
    }

    public int getZoomLevel() {
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Controller. */
    public e f() {
        return controller;
    }

    /** Overlays, drawn in order. */
    public List<a<?>> g() {
        return overlays;
    }

    /** Latitude span of the view in microdegrees. */
    public int h() {
        return (int) (getHeight() * e6PerPixel());
    }

    /** Longitude span of the view in microdegrees. */
    public int i() {
        return (int) (getWidth() * e6PerPixel());
    }

    /** Releases the overlays and children. */
    public void w() {
        overlays.clear();
        removeAllViews();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (zoomControls != null) {
            removeView(zoomControls);
            zoomControls = null;
        }
        if (enabled) {
            LinearLayout box = new LinearLayout(getContext());
            box.addView(zoomButton("+", 1));
            box.addView(zoomButton("-", -1));
            zoomControls = box;
            addView(box, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private Button zoomButton(String label, final int step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.c(zoom + step);
            }
        });
        return button;
    }

    void moveTo(GeoPoint point, int zoomLevel) {
        center = point;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        requestLayout();
        invalidate();
    }

    private double e6PerPixel() {
        return 360E6 / (256.0 * (1 << zoom));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = getWidth() - w;
            int y = getHeight() - h;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams p = (LayoutParams) child.getLayoutParams();
                Point at = projection.toPixels(p.point, null);
                x = at.x + p.x;
                y = at.y + p.y;
                int horizontal = p.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontal == Gravity.CENTER_HORIZONTAL) {
                    x -= w / 2;
                } else if (horizontal == Gravity.RIGHT) {
                    x -= w;
                }
                int vertical = p.alignment & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.CENTER_VERTICAL) {
                    y -= h / 2;
                } else if (vertical == Gravity.BOTTOM) {
                    y -= h;
                }
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long when = getDrawingTime();
        for (a<?> overlay : new ArrayList<>(overlays)) {
            overlay.a(canvas, this, false, when);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragging |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (dragging) {
                    double s = e6PerPixel();
                    moveTo(new GeoPoint((int) (center.b() + (event.getY() - lastY) * s),
                            (int) (center.a() - (event.getX() - lastX) * s)), zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int n = overlays.size() - 1; n >= 0; n--) {
                        if (overlays.get(n).tap((int) event.getX(), (int) event.getY(), this)) {
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Conversion between screen pixels and points. */
    public class Projection {
        public GeoPoint fromPixels(int x, int y) {
            double s = e6PerPixel();
            return new GeoPoint((int) (center.b() - (y - getHeight() / 2) * s),
                    (int) (center.a() + (x - getWidth() / 2) * s));
        }

        public Point toPixels(GeoPoint point, Point out) {
            double s = e6PerPixel();
            Point p = out != null ? out : new Point();
            p.x = getWidth() / 2 + (int) Math.round((point.a() - center.a()) / s);
            // Latitude maps linearly to y here, whereas the real map's Mercator projection
            // stretches latitudes farther from the equator.
            p.y = getHeight() / 2 - (int) Math.round((point.b() - center.b()) / s);
            return p;
        }
    }

    /** Places a child at a point, shifted by x/y pixels and aligned by Gravity flags. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }
}
