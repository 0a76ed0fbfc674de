/*
 * Binds CategoryItem rows into menu item views, reusing a CategoryViewHolder kept in each view's
 * tag. Two flags shape each row: showCount shows or hides the count, and hasMore from the parent
 * adapter swaps the category icon for no icon and relabels the entry whose id equals its parent.
 * The arrow shows whenever the item has children.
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
 * 类{@code CategoryMenuAdapter}
 */
public final class CategoryMenuAdapter extends ItemListAdapter<CategoryItem> {

    private boolean showCount = true;

    public CategoryMenuAdapter(final Context context, final List<CategoryItem> iteman, final boolean showCount, final boolean hasMore) {
        super(context, iteman, hasMore);
        this.showCount = showCount;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        CategoryViewHolder holder = null;
        View convertView1;
        // A new view is inflated and its holder cached in the tag; a recycled view already carries
        // the holder from this branch.
        if (convertView == null) {
            convertView1 = inflater.inflate(R.layout.action_bar_menu_item, parent, false);
            holder = new CategoryViewHolder();
            holder.nameView = (TextView) convertView1.findViewById(R.id.name);
            holder.countView = (TextView) convertView1.findViewById(R.id.count);
            holder.arrowView = (ImageView) convertView1.findViewById(R.id.haschild);
            convertView1.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
            convertView1 = convertView;
        }

        final CategoryItem category = items.get(position);
        holder.nameView.setText(category.getName());

        if (showCount) {
            holder.countView.setText(String.valueOf(category.getCount()));
            // 0 is View.VISIBLE, needed because a recycled row may have had the count set to GONE.
            holder.countView.setVisibility(0);
        } else {
            // GONE also removes the count's space from the row layout.
            holder.countView.setVisibility(View.GONE);
        }

        // Without hasMore the name gets getIcon as its left drawable; with it the drawables are
        // cleared, since a recycled row may still carry an icon.
        if (!hasMore) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(category.getIcon(), 0, 0, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // An item whose id equals its parent id stands for the whole parent category and gets
            // a fixed label in place of its name.
            if (category.getId() == category.getParent()) {
                holder.nameView.setText("全部");
            }
        }

        if (category.hasChilds()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the arrow but keeps its space in the layout.
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        return convertView1;
    }
}
