/*
 * Supplies one navigation row per NaviItem, showing the title with its icon to the left in
 * landscape or above it in portrait. NaviFragment sets the mode from the current orientation and,
 * on rotation, sets it again and calls notifyDataSetChanged. Item ids come from NaviItem.id, so a
 * clicked position maps to an item id rather than an index.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

public final class NaviAdapter
    extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<NaviItem> items;
	/**
	 * Defaults to landscape until setLayoutMode is called; another value leaves the icon placement
	 * of the inflated or recycled view unchanged.
	 */
	private int layoutMode = Configuration.ORIENTATION_LANDSCAPE;
    
    public NaviAdapter(Context ctx, List<NaviItem> items)
    {
        this.context = ctx;
        this.items = items;
        this.inflater = LayoutInflater.from(ctx);
    }
    
	/**
	 * Only stores the mode; rows change after the caller notifies the adapter.
	 */
	public final void setLayoutMode(int layoutMode)
	{
		this.layoutMode = layoutMode;
	}
    
    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem( int position)
    {
        return items.get(position);
    }

    public final long getItemId( int position)
    {
        // Returns the item's own id, not its position.
        return items.get(position).id;
    }
    
    public final View getView( int paramInt, View view,  ViewGroup paramViewGroup)
    {
        if (view == null)
            view = inflater.inflate(R.layout.navi_item, null);
        TextView textView = (TextView) view.findViewById(R.id.navi_item);
        NaviItem naviItem = (NaviItem) items.get(paramInt);
        if (naviItem != null)
        {
            textView.setText(naviItem.title);
	        
	        // Each branch fills one drawable slot and clears the other three, so a recycled row
	        // does not keep the old placement.
	        if(layoutMode == Configuration.ORIENTATION_LANDSCAPE)
	        	textView.setCompoundDrawablesWithIntrinsicBounds(naviItem.iconRes, 0, 0, 0);
	        else if(layoutMode == Configuration.ORIENTATION_PORTRAIT)
	        	textView.setCompoundDrawablesWithIntrinsicBounds(0, naviItem.iconRes, 0, 0);
			
			// Padding and minimum height come from dimension resources on each bind.
			textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.navi_img_text_padding));
			view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.navi_item_height));
        }
        return view;
    }
}
