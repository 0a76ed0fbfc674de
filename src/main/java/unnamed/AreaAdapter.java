/*
 * List adapter that draws AreaItem rows as a name plus a child arrow, reusing inflated rows
 * through an AreaViewHolder stored as each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

public final class AreaAdapter extends ItemListAdapter<AreaItem> {
    public AreaAdapter(Context context, List<AreaItem> areas, boolean hasAll) {
        super(context, areas, hasAll);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // A new row is inflated and its two views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.action_bar_menu_item, parent, false);
            holder = new AreaViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.haschild);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        AreaItem item = (AreaItem) this.items.get(position);

        // With hasMore set, an entry whose parent is -10 shows the fixed label 全部 instead of its
        // own name.
        if (hasMore && item.getParent() == -10) {
            holder.nameView.setText("全部");
        } else {
            holder.nameView.setText(item.getName());
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not a
        // row has children.
        if (!hasMore && item.hasChilds()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
