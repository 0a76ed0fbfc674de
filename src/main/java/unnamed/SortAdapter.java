/*
 * Renders sort choices from the inherited item list as name-only rows, using the action bar menu
 * layout and the area row holder with the child arrow always hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

/**
 * Rows of the sort popup; sorts have no children.
 */
public final class SortAdapter extends ItemListAdapter<SortItem> {
    public SortAdapter(Context context, List<SortItem> sorts) {
        super(context, sorts, false);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.action_bar_menu_item, parent, false);
            holder = new AreaViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.haschild);
            // Storing the holder as the view tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.items.get(position).getName());
        // INVISIBLE rather than GONE hides the arrow but keeps the space it takes in the layout.
        holder.arrowView.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
