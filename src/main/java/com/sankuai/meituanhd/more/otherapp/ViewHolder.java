/*
 * Caches one row's name, icon and short-name views so AppListAdapter can bind a recycled row
 * without looking them up again.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public TextView shortView;

    final AppListAdapter adapter;

    public ViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }

}
