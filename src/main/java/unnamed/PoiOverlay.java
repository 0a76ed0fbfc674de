/*
 * Map overlay for a list of points that shows a popup for the selected one in one of two styles.
 * Style 1 fills a layout's image, title and description views from the item, and style 2 uses a
 * plain text view with the title. Selecting an index first consults the PoiSelectListener. A click
 * on the popup reports selectedIndex to the same listener through PopupClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapView;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.map.PoiSelectListener;
import com.sankuai.meituanhd.common.views.ImageClickView;

import java.util.List;

import roboguice.util.Ln;

public final class PoiOverlay extends com.amap.mapapi.map.s {

	private Context context;

	private List<PoiItem> items;

	private LayoutInflater inflater;

	private int popupOffset;

	/**
	 * 1 or 2 picks the popup style; any other value gets style 1's background.
	 */
	private int popupStyle = 1;

	private View popupView;

	PoiSelectListener listener;

	/**
	 * Last index passed to c() that the listener let through; -1 until then. PopupClickListener
	 * reports it on click.
	 */
	int selectedIndex = -1;

	public PoiOverlay(int popupStyle, Context context, Drawable drawable,
			List<PoiItem> items) {
		super(a(drawable), items);
		this.popupStyle = popupStyle;
		this.context = context;
		this.items = items;
		// popup 偏移
		this.popupOffset = (int) (0.9 * drawable.getIntrinsicHeight());
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected final MapView.LayoutParams e(int index) {
		// The negative y offset lifts the popup by popupOffset so it sits above the marker.
		return new MapView.LayoutParams(-2, -2, items.get(index).d(), 0, -popupOffset,
				81);
	}

	@Override
	protected final Drawable e() {
		switch (popupStyle) {
		case 1:
			return context.getResources().getDrawable(R.drawable.bg_map_popup);
		case 2:
			return context.getResources().getDrawable(
					R.drawable.bg_merchant_map_popup);
		default:
			return context.getResources().getDrawable(R.drawable.bg_map_popup);
		}
	}

	@Override
	protected final View a(PoiItem item) {
		switch (popupStyle) {
		case 1:
			// Created on first use and kept, so one popup view serves every item and each call
			// overwrites its contents.
			if (popupView == null) {
				popupView = inflater.inflate(R.layout.deal_map_pop, null);
			}
			PopupViewHolder holder = (PopupViewHolder) popupView.getTag();
			if (holder == null) {
				holder = new PopupViewHolder(this);
				holder.image = (ImageClickView) popupView
						.findViewById(R.id.map_deal_image);
				holder.title = (TextView) popupView
						.findViewById(R.id.map_deal_title);
				holder.desc = (TextView) popupView
						.findViewById(R.id.map_deal_desc);
			}

			holder.image.setImageUrl(null, item.g());
			holder.title.setText(item.b());
			holder.desc.setText(item.c() + "元");

			break;
		case 2:
			if (popupView == null) {
				popupView = new TextView(context);
			}
			TextView text = (TextView) popupView;
			text.setTextSize(18);
			text.setTextColor(Color.BLACK);
			text.setBackgroundColor(Color.WHITE);
			text.setText(item.b());
			break;
		default:
			break;
		}
		// A new listener is attached on each call. It reads selectedIndex at click time, not when
		// attached.
		popupView.setOnClickListener(new PopupClickListener(this));
		return popupView;
	}

	@Override
	public final void a(Canvas canvas, MapView mapView, boolean shadow) {
		// Only the non-shadow pass draws. Exceptions and out-of-memory errors from drawing are
		// logged rather than propagated.
		if (!shadow) {
			try {
				super.a(canvas, mapView, shadow);
			} catch (Exception e) {
				Ln.e(e);
			} catch (OutOfMemoryError e) {
				System.gc();
				Ln.e(e);
			}
		}
	}

	public final PoiItem getItem(int index) {
		// Returns null for an index out of range instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	public final void setListener(PoiSelectListener listener) {
		this.listener = listener;
	}

	public final void clearListener() {
		listener = null;
	}

	@Override
	public final boolean c(int index) {
		// With no listener the selection goes through. If onDealFocus returns true, the listener
		// has taken the focus and both the superclass call and the selectedIndex update are
		// skipped; false lets both run. The method returns true either way.
		boolean toPoiActivity = listener != null ? !listener
				.onDealFocus(index) : true;
		if (toPoiActivity) {
			if (index != selectedIndex) {
				selectedIndex = index;
			}
			super.c(index);
		}
		return true;
	}
}
