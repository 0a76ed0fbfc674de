/*
 * Forwards a popup click to the overlay's listener with the overlay's current selectedIndex;
 * nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
	final PoiOverlay overlay;

	PopupClickListener(PoiOverlay poiOverlay) {
		this.overlay = poiOverlay;
	}

	@Override
	public final void onClick(View view) {
		if (overlay.listener != null) {
			overlay.listener.onDealClick(overlay.selectedIndex);
		}
	}
}
