/*
 * Caches the views of one unpaid order row, so getView skips repeated findViewById calls, and
 * keeps the adapter that created it.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.common.views.ImageClickView;

public final class UnpaidViewHolder {
   final UnpaidOrderAdapter adapter;

    public TextView amount;
    public ImageClickView image;
    public LinearLayout dealInfoLayout;
    public TextView count;
    public TextView title;

    public UnpaidViewHolder(UnpaidOrderAdapter unpaidOrderAdapter) {
        this.adapter = unpaidOrderAdapter;
    }
}
