package com.sankuai.meituanhd.common.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a DragGridView: its items can be moved and swapped while one is dragged. Subclasses
 * bind the views; in drag mode the dragged item's view is hidden while showDragItem is false.
 */
public abstract class DragAdapter<T> extends BaseAdapter {
    protected static boolean dragMode;
    protected final List<T> items;
    protected boolean showDragItem = true;
    /** Where the dragged item is now. */
    protected int dragPosition = -1;

    protected DragAdapter(List<T> items) {
        this.items = items;
    }

    public static void setDragMode(boolean mode) {
        dragMode = mode;
    }

    public void setShowDragItem(boolean show) {
        showDragItem = show;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Moves the dragged item from one place to another while it is dragged. */
    public void move(int from, int to) {
        items.add(to, items.remove(from));
        dragPosition = to;
        notifyDataSetChanged();
    }

    /** Swaps two items when the drag ends. */
    public void exchange(int first, int second) {
        items.set(first, items.set(second, items.get(first)));
        dragPosition = -1;
        notifyDataSetChanged();
    }
}
