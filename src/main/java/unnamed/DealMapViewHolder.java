/*
 * Holds one deal row's looked-up views; addressView is null when the layout lacks it.
 */
package unnamed;

import android.widget.TextView;

import com.sankuai.meituanhd.common.views.ImageClickView;

public final class DealMapViewHolder {
    public TextView titleView;

    public ImageClickView imageView;

    public TextView priceView;

    public TextView addressView;
}
