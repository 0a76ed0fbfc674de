/*
 * Holds one merchant row's child views, along with the adapter that created it, for reuse through
 * the view tag.
 */
package unnamed;

import android.widget.TextView;

final class MerchantViewHolder
{
    TextView addressView;
    final MerchantListAdapter adapter;
    TextView distanceView;
    TextView nameView;
    TextView telView;

    MerchantViewHolder(MerchantListAdapter merchantlistadapter)
    {
        adapter = merchantlistadapter;
    }
}
