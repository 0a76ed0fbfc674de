/*
 * Receives the category load result and builds the category popup from it. onSuccess only hands
 * the list to the category service. onFinally reads back from the service rather than from the
 * result, so the picker shows whatever the service holds. Errors and interruptions are printed or
 * ignored, and onStart does nothing.
 */
package com.sankuai.meituanhd.common.views;

import java.util.List;

import com.sankuai.common.net.ResultCallback;

import unnamed.Category;
import unnamed.CategoryItem;
import unnamed.CategoryMenuAdapter;

final class CategoryLoadCallback implements ResultCallback<List<Category>> {
    final ActionBarView actionBarView;

    CategoryLoadCallback(ActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onInterrupted(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public final void onSuccess(List<Category> result) {
        this.actionBarView.categoryService.setCategories(result);
    }

    @Override
    public final void onFinally() {
        // Type 2 takes every category from the service; other types take only the visible ones.
        if (this.actionBarView.type == 2) {
            this.actionBarView.categories = this.actionBarView.categoryService.getCategories();
        } else {
            this.actionBarView.categories = this.actionBarView.categoryService.getVisibleCategories();
        }
        this.actionBarView.categoriesByType = this.actionBarView.categoryService.getChildrenMap();

        CategoryMenuAdapter adapter = new CategoryMenuAdapter(this.actionBarView.context, this.actionBarView.categories, true, false);
        this.actionBarView.categoryPicker = new FilterPopupWindow<CategoryItem>(this.actionBarView.activity, this.actionBarView.categoryLayout, this.actionBarView.categories,
                this.actionBarView.categoriesByType, adapter);
        this.actionBarView.categoryPicker.setTabIndex(this.actionBarView.categoryTitleRes);
        // Picks made in the popup go to CategorySelectListener, which reaches the action bar
        // through this callback.
        this.actionBarView.categoryPicker.setItemSelectedListener(new CategorySelectListener(this));
    }

    @Override
    public final void onError(Exception ex) {

    }
}
