/*
 * Starts a drag when a grid item is long-pressed, taking coordinates from the touch event given at
 * construction. It turns on the adapter's drag mode and records the pressed position as the drag,
 * start and target positions. It also stores on the DragGridView the touch offset inside the item
 * and the grid's screen origin. It then derives row counts and the tops of two reference cells,
 * which are stored on the grid.
 */
package com.sankuai.meituanhd.common.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sankuai.meituanhd.common.base.DragAdapter;

final class DragLongClickListener implements AdapterView.OnItemLongClickListener {

    final DragGridView dragGridView;
    final MotionEvent event;

    DragLongClickListener(DragGridView dragGridView, MotionEvent event) {
        this.dragGridView = dragGridView;
        this.event = event;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragGridView.totalCount = dragGridView.getCount();
        // The last item can't be dragged; returning false leaves the long click unhandled.
        if (position == dragGridView.totalCount - 1) {
            return false;
        }

        DragAdapter adapter = (DragAdapter) dragGridView.getAdapter();
        // 设置成拖曳模式
        DragAdapter.setDragMode(true);
        adapter.notifyDataSetChanged();

        int x = (int) event.getX();
        int y = (int) event.getY();
        dragGridView.downX = x;
        dragGridView.downY = y;

        // 设置选中位置等信息
        dragGridView.dragPosition = position;
        dragGridView.startPosition = position;
        dragGridView.targetPosition = position;

        // Child views are indexed from the first visible row, so the adapter position is shifted
        // before the lookup.
        ViewGroup itemView = (ViewGroup) dragGridView.getChildAt(dragGridView.dragPosition - dragGridView.getFirstVisiblePosition());

        dragGridView.viewOffsetX = x - itemView.getLeft();
        dragGridView.viewOffsetY = y - itemView.getTop();

        dragGridView.baseX = (int) (event.getRawX() - x);
        dragGridView.baseY = (int) (event.getRawY() - y);

        dragGridView.dragOffset = itemView.getWidth() / 2;

        // With 10 items in 4 columns, rows is 2 and headerCount is 2, so pendingIndex becomes 3.
        int rows = dragGridView.totalCount / dragGridView.columnCount;
        dragGridView.headerCount = dragGridView.totalCount % dragGridView.columnCount;

        if (dragGridView.headerCount != 0) {
            dragGridView.pendingIndex = rows + 1;
        } else {
            dragGridView.pendingIndex = rows;
        }

        // 头
        dragGridView.lastVisibleIndex = dragGridView.getLastVisiblePosition() - dragGridView.getFirstVisiblePosition() - dragGridView.headerCount;
        // 脚
        dragGridView.rowStart = dragGridView.getLastVisiblePosition()
                - (dragGridView.getLastVisiblePosition() % dragGridView.columnCount);

        // When the items divide evenly into columns or fill at most one row, the header cell is
        // skipped and the long flag is set.
        if (dragGridView.headerCount == 0 || dragGridView.pendingIndex == 1) {
            dragGridView.lastVisibleIndex = -1;
            dragGridView.setLongFlag(true);
        }

        if (dragGridView.lastVisibleIndex == -1 || dragGridView.lastVisibleIndex == dragGridView.dragPosition) {
            dragGridView.headerHeight = -1;
        } else {
            dragGridView.headerHeight = dragGridView.getChildAt(dragGridView.lastVisibleIndex).getTop();
        }

        // A value of -1 in headerHeight or footerHeight marks that the reference cell is the
        // dragged one or was skipped.
        if (dragGridView.rowStart == dragGridView.dragPosition || dragGridView.dragPosition == -1) {
            dragGridView.footerHeight = -1;
        } else {
            dragGridView.footerHeight = dragGridView.getChildAt(dragGridView.rowStart - dragGridView.getFirstVisiblePosition()).getTop();
        }

        if (dragGridView.bottomListener != null) {
            dragGridView.viewBottom = dragGridView.bottomListener.getPosition();
        }

        return true;
    }
}
