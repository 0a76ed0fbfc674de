/*
 * Handles a pick from the area popup, making it the action bar's current area and persisting it.
 */
package com.sankuai.meituanhd.common.views;

import unnamed.AreaItem;

final class AreaSelectListener implements OnItemSelectedListener<AreaItem> {
    final AreaLoadCallback callback;

    AreaSelectListener(AreaLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemSelected(AreaItem item) {
        // 保证两次选择的商区不同
        if (this.callback.actionBarView.area == null || item.getId() != this.callback.actionBarView.area.getId()) {
            this.callback.actionBarView.area = item;
            this.callback.actionBarView.notifyListener();

            this.callback.actionBarView.areaText.setText(this.callback.actionBarView.area.getName());

            this.callback.actionBarView.areaService.saveArea(this.callback.actionBarView.area);
        }
    }
}
