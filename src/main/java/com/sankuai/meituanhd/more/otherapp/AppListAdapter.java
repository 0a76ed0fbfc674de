/*
 * Adapts a list of OtherAppInfo to list rows, each showing a name, an icon and a short name. Rows
 * are inflated from a layout given by the caller and reuse their child views through a ViewHolder
 * stored as the view's tag. Icons come from an ImageManager that is either passed in or taken from
 * the RoboGuice injector.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.ArrayList;

import roboguice.RoboGuice;

import unnamed.ImageManager;

public final class AppListAdapter extends BaseAdapter {
    private LayoutInflater       inflater;
    /**
     * The list is held by reference, not copied, so a position indexes the caller's list.
     * ItemClickListener relies on this to find the tapped app in activity.apps.
     */
    private ArrayList<OtherAppInfo> apps;
    private int                  layoutRes;

    private ImageManager     imagePool;

    public AppListAdapter(Context context, ArrayList<OtherAppInfo> apps,
            int layoutRes, ImageManager imagePool) {
        // A null pool falls back to the injector's ImageManager instance.
        if (null != imagePool) {
            this.imagePool = imagePool;
        } else {
            this.imagePool = RoboGuice.getInjector(context).getInstance(
                    ImageManager.class);
        }

        this.apps = apps;
        this.layoutRes = layoutRes;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row looks up its views; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {

            convertView = inflater.inflate(layoutRes, parent, false);
            final ViewHolder viewHolder = new ViewHolder(this);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.list_name);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.list_other_app_icon);
            viewHolder.shortView = (TextView) convertView
                    .findViewById(R.id.list_short_word);

            convertView.setTag(viewHolder);
        }

        // A row whose root is not a RelativeLayout is returned without data.
        if (convertView instanceof RelativeLayout) {
            final OtherAppInfo app = apps.get(position);
            if (null != app) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                try {
                    holder.nameView.setText(app.getName());
                    // String.valueOf turns a null URL into the text "null" instead of passing
                    // null.
                    final Drawable drawable = imagePool.getDrawable(String.valueOf(app.getIconUrl()), holder.iconView);
                    holder.iconView.setImageDrawable(drawable);
                    holder.shortView.setText(app.getShortName());
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return convertView;
    }

}
