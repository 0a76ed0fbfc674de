/*
 * Map overlay with at most one marker, the current location, drawn with the given drawable. It
 * reports one item when a location is set and none otherwise, and setLocation replaces that point.
 * Both drawing overrides do nothing when their boolean flag is true and defer to the superclass
 * otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;

public final class MyLocationOverlay extends com.amap.mapapi.map.a<OverlayItem> {

	private GeoPoint location;

	public MyLocationOverlay(Drawable drawable, GeoPoint location) {
		super(b(drawable));
		this.location = location;
		b();
	}
	
	@Override
	public final int size() {
		return location != null ? 1 : 0;
	}
	
	@Override
	protected final OverlayItem a(int i) {
		// Any index yields the current location with a fixed title.
		return new OverlayItem(location, "我的位置", "");
	}
	
	@Override
	public final void a(Canvas canvas, MapView mapView, boolean isSnapoot) {
		if (isSnapoot) {
			return;
		}
		super.a(canvas, mapView, isSnapoot);
	}

	public final void setLocation(GeoPoint location) {
		this.location = location;
		b();
	}
	
	@Override
	public final boolean a(Canvas canvas, MapView mapView, boolean isSnapOn, long when) {
		return isSnapOn ? false : super.a(canvas, mapView, isSnapOn, when);
	}
}
