/*
 * ListView adapter that turns a list of Deal objects into rows inflated from a caller-supplied
 * layout. getView inflates a row only when no recycled view is given, stores its child views in a
 * DealViewHolder tag, and binds the deal at that position on every call. The list reference is
 * shared with callers: setDeals and clear swap it, and both notify the view so it redraws. Images
 * are loaded through an ImageManager taken from the RoboGuice injector of the given context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.views.ImageClickView;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public final class DealListAdapter extends BaseAdapter
{
    /**
     * Stays null unless assigned elsewhere, in which case image taps are left without this
     * listener.
     */
    private View.OnClickListener clickListener;
    private List<Deal> deals;
    private LayoutInflater inflater;
    private ImageManager imageLoader;
    private int layoutResId;

    /**
     * i is the layout resource inflated for each row; it must contain the ids looked up in
     * getView.
     */
    public DealListAdapter(Context context, List<Deal> list, int i)
    {
        this(context, list, i, null);
    }

    private DealListAdapter(Context context, List<Deal> list, int i, ImageManager imagemanager)
    {
        // The ImageManager comes from the context's RoboGuice injector, so the context must belong
        // to an app with RoboGuice set up.
        imageLoader = (RoboGuice.getInjector(context)).getInstance(ImageManager.class);
        deals = list;
        layoutResId = i;
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    public final List<Deal> getDeals()
    {
        return deals;
    }

    public final Deal getDeal(int i)
    {
        return deals.get(i);
    }

    public final void setDeals(List<Deal> list)
    {
        // Stores the caller's list itself, so later changes the caller makes to it show up at the
        // next redraw.
        deals = list;
        notifyDataSetChanged();
    }

    public final void clear()
    {
        // Swaps in a new empty list rather than emptying the current one, so a list passed to
        // setDeals is not modified.
        deals = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // A null or empty list counts as 0 rows, so the ListView never asks getView for a
        // position.
        return !ListUtils.isEmpty(deals) ? deals.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        return getDeal(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Uses the row position as the id, so ids change whenever the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, android.view.ViewGroup viewgroup)
    {
        DealViewHolder holder;
        // Views are inflated against the parent without attaching them; recycled rows keep the
        // holder stored in their tag.
        if(view == null)
        {
            view = inflater.inflate(layoutResId, viewgroup, false);
            holder = new DealViewHolder();
            holder.titleView = (TextView)view.findViewById(R.id.list_title);
            holder.dealImage = (ImageClickView)view.findViewById(R.id.list_dealinfo_image);
            holder.priceView = (TextView)view.findViewById(R.id.list_price);
            holder.originalPriceView = (TextView)view.findViewById(R.id.list_regular_price);
            holder.soldView = (TextView)view.findViewById(R.id.list_bought);
            holder.newBadge = (ImageView)view.findViewById(R.id.deal_isnew);
            holder.secondBadge = (ImageView)view.findViewById(R.id.deal_issecond);
            view.setTag(holder);
        }
        Deal deal = deals.get(i);
        // A null entry returns the row with its views unchanged from whatever they last showed.
        if(deal != null)
        {
            holder = (DealViewHolder)view.getTag();
            try
            {
                // Title shows the deal's range between fixed delimiter characters, followed by the
                // title.
                holder.titleView.setText(String.format("\u3010%1$s\u3011%2$s", new Object[] {
                    deal.getRange(), deal.getTitle()
                }));
                holder.dealImage.setImageUrl(imageLoader, deal.getMiddleImageUrl());
                if(clickListener != null)
                    holder.dealImage.setOnClickNotifyListener(clickListener);
                holder.priceView.setText(String.valueOf(deal.getPrice()));
                holder.originalPriceView.setText(String.valueOf(deal.getValue()));
                // strike through the original price
                holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | 0x10);
                // Sold count is followed by a fixed text suffix.
                holder.soldView.setText((new StringBuilder()).append(deal.getSoldQuantity()).append("\u4EBA\u5DF2\u8D2D\u4E70").toString());
                // Visibility 0 is VISIBLE and 8 is GONE. A dtype of 1 shows the second badge; any
                // other dtype hides it and shows the new badge only when isNew is true.
                if(deal.getDtype() == 1)
                    holder.secondBadge.setVisibility(0);
                else
                {
                    holder.secondBadge.setVisibility(8);
                    if(deal.isNew())
                        holder.newBadge.setVisibility(0);
                    else
                        holder.newBadge.setVisibility(8);
                }
            }
            catch(Exception exception)
            {
                // Any exception while binding is only printed, so the row is returned partly
                // bound.
                exception.printStackTrace();
            }
        }
        return view;
    }
}
