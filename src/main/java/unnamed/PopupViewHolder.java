/*
 * Holds the image, title and description views of a style 1 popup, looked up by id in PoiOverlay,
 * with the overlay that made it.
 */
package unnamed;

import android.widget.TextView;

import com.sankuai.meituanhd.common.views.ImageClickView;

final class PopupViewHolder {
	ImageClickView image;
	TextView title;
	TextView desc;
	
	final PoiOverlay owner;
	PopupViewHolder(PoiOverlay owner) {
		this.owner = owner;
	}
}
