/*
 * Holds one deal row's child views so DealListAdapter finds them once per inflated view and reuses
 * them via the view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.common.views.ImageClickView;

public final class DealViewHolder
{
    public ImageClickView dealImage;
    public ImageView newBadge;
    public TextView originalPriceView;
    public TextView priceView;
    public ImageView secondBadge;
    public TextView soldView;
    public TextView titleView;
}
