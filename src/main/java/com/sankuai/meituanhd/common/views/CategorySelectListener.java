/*
 * Handles a pick from the category popup. When the pick's id differs from the current category, it
 * becomes current, the host is notified, the bar shows it and the category service saves it.
 */
package com.sankuai.meituanhd.common.views;

import unnamed.CategoryItem;

final class CategorySelectListener implements OnItemSelectedListener<CategoryItem> {

    final CategoryLoadCallback callback;

    CategorySelectListener(CategoryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemSelected(CategoryItem item) {
        if (item.getId() != callback.actionBarView.category.getId()) {
            callback.actionBarView.category = item;
            callback.actionBarView.notifyListener();

            callback.actionBarView.showCategory(callback.actionBarView.category);

            callback.actionBarView.categoryService.saveCategory(callback.actionBarView.category);
        }
    }
}
