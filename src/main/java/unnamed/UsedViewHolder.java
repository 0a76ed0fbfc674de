/*
 * Caches the five views of one used order row for reuse through the view tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.common.views.ImageClickView;

public final class UsedViewHolder {
    public TextView amount;
    public ImageClickView image;
    public LinearLayout dealInfoLayout;
    public TextView count;
    public TextView title;
}
