/*
 * Shows a two-level filter list in a modal list popup anchored to a view. Top-level items are held
 * in items, and children are kept by parent id in childrenMap. Clicking a parent with children
 * swaps the adapter to that child list and reveals a back row that returns to the top level.
 * Clicking a leaf, or any item while children are shown, forwards the item to the selected-item
 * listener and dismisses the popup, and dismissing always resets the list to the top level. Opens
 * and clicks are logged to the tracker with the tab index.
 */
package com.sankuai.meituanhd.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.sankuai.meituanhd.R;

import java.util.List;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.AreaAdapter;
import unnamed.AreaItem;
import unnamed.CategoryItem;
import unnamed.CategoryMenuAdapter;
import unnamed.ItemListAdapter;
import unnamed.NamedItem;
import unnamed.SortAdapter;
import unnamed.SortItem;
import unnamed.Tracker;

public final class FilterPopupWindow<T extends NamedItem> extends ListPopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    //item的高度
    private int itemHeight = 60;

    private Activity activity;
    List<T> items;
    private ItemListAdapter<T> adapter;
    private Map<Integer, List<T>> childrenMap;
    private View promptView;
    private OnItemSelectedListener<T> itemSelectedListener;
    private Tracker statsTracker;
    private int tabIndex;
    /**
     * Name of the last item clicked with parent -10, used as a prefix for later child picks in
     * tracking.
     */
    private String selectedParentName;

    public FilterPopupWindow(Activity activity, View parent, List<T> items, Map<Integer, List<T>> childrenMap, ItemListAdapter<T> adapter) {
        super(activity);
        this.setAnchorView(parent);
        this.setAdapter(adapter);
        this.setOnItemClickListener(this);
        this.setOnDismissListener(this);

        this.activity = activity;
        this.items = items;
        this.childrenMap = childrenMap;
        this.adapter = adapter;

        this.setWidth(AndroidUtils.dpToPx(this.activity, 250));
        this.setModal(true);

        // 返回菜单
        LayoutInflater inflater = LayoutInflater.from(activity);
        promptView = inflater.inflate(R.layout.action_bar_menu_back, null);
        promptView.setOnClickListener(new FilterPopupClickListener(this));
        promptView.setVisibility(View.GONE);
        this.setPromptView(promptView);

        // Deferred with post, so updateHeight reads the content view height after this constructor
        // returns.
        promptView.post(new FilterPopupShowTask(this));

        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_actionbar_popuplist));
        setListSelector(this.activity.getResources().getDrawable(R.drawable.action_bar_menu_selector));

        statsTracker = Tracker.getInstance();
    }

    /**
     * Swaps the list to the given items. When hasMore is true, the list is a child list, so the
     * back row is shown and counted as one more line. Scrolling to the first row is posted after
     * the adapter change.
     */
    void showItems(List<T> items, boolean hasMore) {
        if (hasMore) {
            promptView.setVisibility(View.VISIBLE);
            updateHeight(items.size() + 1);
        } else {
            promptView.setVisibility(View.GONE);
            updateHeight(items.size());
        }
        adapter.setItems(items, hasMore);
        promptView.post(new ScrollToTopTask(this));
    }

    void updateHeight(int lines) {
        // For three rows: 2 + 61 * 3 = 185 dp, converted to pixels and then capped at the content
        // view height.
        int itemHeight = 2 + (this.itemHeight + 1) * lines;

        int height = AndroidUtils.dpToPx(activity, itemHeight);
        int screenHeight = activity.getWindow().findViewById(android.R.id.content).getHeight();

        setHeight(height <= screenHeight ? height : screenHeight);
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public final void setItemSelectedListener(OnItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }


    @Override
    public final void onDismiss() {
        showItems(items, false);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T item = adapter.getItemAt(position);
        // Items whose parent is -10 log their own name and become the prefix; other items log
        // prefix-name, so picking child B under A logs A-B.
        if (item.getParent() == -10) {
            selectedParentName = item.getName();
            if (item instanceof SortItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_sort, item.getName());
            } else if (item instanceof AreaItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_area, item.getName());
            } else if (item instanceof CategoryItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_category, item.getName());
            }
        } else {
            if (item instanceof SortItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_sort, selectedParentName + "-" + item.getName());
            } else if (item instanceof AreaItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_area, selectedParentName + "-" + item.getName());
            } else if (item instanceof CategoryItem) {
                statsTracker.trackEvent(tabIndex, R.string.select_category, selectedParentName + "-" + item.getName());
            }
        }
        // While the adapter reports more, any click selects, so children open only from the first
        // level. The row id, cast to int, is the childrenMap key.
        if (!adapter.isHasMore() && item.hasChilds()) {
            showItems(childrenMap.get((int) id), true);
        } else {
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(item);
            }
            dismiss();
        }
    }

    @Override
    public final void show() {
        // The open is logged under the kind of list the adapter shows; other adapters log nothing.
        if (adapter instanceof SortAdapter) {
            statsTracker.trackEvent(tabIndex, R.string.select_sort);
        } else if (adapter instanceof AreaAdapter) {
            statsTracker.trackEvent(tabIndex, R.string.select_area);
        } else if (adapter instanceof CategoryMenuAdapter) {
            statsTracker.trackEvent(tabIndex, R.string.select_category);
        }

        super.show();
    }
}
