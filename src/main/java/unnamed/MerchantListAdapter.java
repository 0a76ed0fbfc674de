/*
 * ListView adapter that shows a list of Poi merchants with name, distance, address and phone.
 * Positions map straight onto the list, item ids are poi ids, and indexOfPoi maps a poi id back to
 * its position. Rows are inflated once, cached in a MerchantViewHolder tag, and rebound on every
 * getView call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

public final class MerchantListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<Poi> merchants;

    public MerchantListAdapter(Context context, List<Poi> list)
    {
        merchants = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for a null or empty list; otherwise an out-of-range index throws from List.get.
     */
    private Poi getMerchant(int i)
    {
        if(merchants != null && merchants.size() != 0)
            return merchants.get(i);
        else
            return null;
    }

    @Override
    public final int getCount()
    {
        return merchants != null ? merchants.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        return getMerchant(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The poi id is widened to long; a null or empty list yields 0.
        if(merchants != null && merchants.size() != 0)
            return merchants.get(i).getPoiid();
        else
            return 0L;
    }

    /**
     * Linear scan for the first merchant whose poiid equals i, giving its position, or -1 when
     * none match or the list is empty.
     */
    public final int indexOfPoi(int i)
    {
        for(int j = 0; j < getCount(); j++)
            if(getMerchant(j).getPoiid() == i)
                return j;

        return -1;
    }

    @Override
    public final View getView(int i, View view, android.view.ViewGroup viewgroup)
    {
        MerchantViewHolder holder;
        Poi poi;
        if(view == null)
        {
            // Inflated with no parent, so the layout's root layout parameters are not applied from
            // a parent.
            view = inflater.inflate(R.layout.merchant_list_item, null);
            holder = new MerchantViewHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.merchant_name);
            holder.distanceView = (TextView)view.findViewById(R.id.merchant_distance);
            holder.addressView = (TextView)view.findViewById(R.id.merchant_address);
            holder.telView = (TextView)view.findViewById(R.id.merchant_tel);
            view.setTag(holder);
        } else
        {
            holder = (MerchantViewHolder)view.getTag();
        }
        poi = getMerchant(i);
        holder.nameView.setText(poi.getName());
        // Only a positive distance is shown; 0 or a negative value hides the field with visibility
        // 4, INVISIBLE, which keeps its space.
        if(poi.getDistance() > 0.0D)
        {
            String[] parts = AppUtils.formatDistance(Double.valueOf(poi.getDistance()));
            // Joins element 1 and then element 0 of the array from AppUtils.formatDistance.
            String distance = (new StringBuilder()).append(parts[1]).append(parts[0]).toString();
            holder.distanceView.setText(distance);
            holder.distanceView.setVisibility(0);
        } else
        {
            holder.distanceView.setVisibility(4);
        }
        holder.addressView.setText(poi.getAddress());
        holder.telView.setText(poi.getPhone());
        return view;
    }
}
