/*
 * Base class for list adapters over NamedItem values. It keeps its own copy of the items plus a
 * hasMore flag and answers position lookups with bounds checks. Subclasses supply the view for
 * each row. setItems replaces the contents in place and then notifies any attached views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 * 
 */
public abstract class ItemListAdapter<T extends NamedItem> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<T> items;
	protected boolean hasMore;

	public ItemListAdapter(Context context, List<T> items, boolean hasMore) {
		inflater = LayoutInflater.from(context);
		// Copies the list, so later changes to the caller's list do not reach the adapter; a null
		// list throws here.
		this.items = new ArrayList<T>(items);
		this.hasMore = hasMore;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// An out-of-range position yields 0 rather than throwing; with 5 items, position 5 gives
		// 0, and getItemAt gives null the same way.
		return items == null || position < 0 || position >= getCount() ? 0 : items.get(position).getId();
	}

	public final T getItemAt(int position) {
		return items == null || position < 0 || position >= getCount() ? null : items.get(position);
	}

	public final void setItems(List<T> items, boolean hasMore) {
		this.hasMore = hasMore;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final boolean isHasMore() {
		return hasMore;
	}
}
