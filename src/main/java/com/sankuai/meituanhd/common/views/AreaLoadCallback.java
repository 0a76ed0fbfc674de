package com.sankuai.meituanhd.common.views;

import java.util.List;

import com.sankuai.common.net.ResultCallback;

import unnamed.AreaAdapter;
import unnamed.AreaItem;

/**
 * Loads areas. Success stores them in areaService, while onFinally rebuilds the area picker and
 * notifies the host after either outcome.
 */
final class AreaLoadCallback implements ResultCallback<List<AreaItem>> {
    final ActionBarView actionBarView;

    AreaLoadCallback(ActionBarView actionBarView) {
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
    public final void onSuccess(List<AreaItem> result) {
        this.actionBarView.areaService.setAreas(result);
    }

    /**
     * Runs after success or failure, so the picker holds whatever areaService has for cityId,
     * which may be older data.
     */
    @Override
    public final void onFinally() {
        this.actionBarView.areas = this.actionBarView.areaService.listAreasWithAll(this.actionBarView.cityId);
        this.actionBarView.areasByCity = this.actionBarView.areaService.getAreaChildrenMap();

        AreaAdapter adapter = new AreaAdapter(this.actionBarView.context, this.actionBarView.areas, false);
        this.actionBarView.areaPicker = new FilterPopupWindow<AreaItem>(this.actionBarView.activity, this.actionBarView.areaText, this.actionBarView.areas,
                this.actionBarView.areasByCity, adapter);
        // Area events are tracked under categoryTitleRes as the tab index.
        this.actionBarView.areaPicker.setTabIndex(this.actionBarView.categoryTitleRes);
        this.actionBarView.areaPicker.setItemSelectedListener(new AreaSelectListener(this));
        // The first deal load waits for the areas, and also follows a failed area load.
        this.actionBarView.notifyListener();
    }

    @Override
    public final void onError(Exception ex) {
        ex.printStackTrace();
    }
}
