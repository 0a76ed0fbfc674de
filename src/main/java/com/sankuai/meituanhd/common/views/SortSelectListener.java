/*
 * Applies a new sort picked from the sort popup. It becomes the bar's sort, the host is notified,
 * the sort store saves it and the label shows its name. Picking the current sort again does
 * nothing.
 */
package com.sankuai.meituanhd.common.views;

import unnamed.SortItem;

final class SortSelectListener implements OnItemSelectedListener<SortItem> {
    final ActionBarView actionBarView;

    SortSelectListener(ActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public final void onItemSelected(SortItem item) {
        if (item.getId() != this.actionBarView.sort.getId()) {
            // 如果重新选择附近，需要知道之前用的什么排序方式
            if (item.getId() == 2) {
                this.actionBarView.sortType = this.actionBarView.sort.getId();
            }

            if (item.getId() == 2) {
                this.actionBarView.filter = null;

                this.actionBarView.refresh();
            } else {
                this.actionBarView.cityStore.stop();
            }

            this.actionBarView.sort = item;
            this.actionBarView.notifyListener();
            this.actionBarView.sortStore.setSort(this.actionBarView.sort);
            this.actionBarView.sortStore.save();

            this.actionBarView.sortText.setText(this.actionBarView.sort.getName());
        }
    }
}
