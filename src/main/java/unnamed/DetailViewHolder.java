/*
 * Holds the four text views of one detail row plus the DetailAdapter that created it.
 */
package unnamed;

import android.widget.TextView;

public final class DetailViewHolder {
    TextView titleView;
    TextView amountView;
    TextView countView;
    final DetailAdapter owner;
    TextView extraView;

    public DetailViewHolder(DetailAdapter adapter) {
        owner = adapter;
    }
}
