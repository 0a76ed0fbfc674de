/*
 * Reacts to the locator on behalf of the action bar. A failure alerts the user only when the
 * stored sort has id 2. A fix is stored globally, set as the bar's geo filter and saved in the
 * area store.
 */
package com.sankuai.meituanhd.common.views;

import android.location.Location;

import com.sankuai.meituanhd.R;

import roboguice.util.Ln;

import unnamed.DialogUtils;
import unnamed.GeoPoint2;
import unnamed.LocateListener;
import unnamed.LocationHolder;

final class LocationCallback implements LocateListener {
    final ActionBarView actionBarView;

    LocationCallback(ActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public final void onFailed() {
        // 判断用户选择的是否需要定位的选项，如果是，提示用户服务不可用
        if (this.actionBarView.sortStore.getSort().getId() == 2) {
            DialogUtils.showAlertWithListener(this.actionBarView.activity, null, this.actionBarView.context.getString(R.string.deal_sort_location_error), 0, new LocationErrorClickListener(this));
        }
    }

    @Override
    public final void onLocated(Location location) {
        Ln.d("定位到位置信息：" + location.getLatitude() + "," + location.getLongitude());

        LocationHolder.setLocation(location);
        this.actionBarView.filter = new GeoPoint2(location);

        if (location != null) {
            this.actionBarView.areaStore.saveLocation(location);
        }

        if (this.actionBarView.areaStore.isStale(1)) {
            this.actionBarView.areaStore.markUpdated(1);
        }

        // Only on the initial load is the location reverse-geocoded to city names and the loading
        // indicator hidden.
        if (this.actionBarView.initialLoad) {
            this.actionBarView.cityStore.reverseGeocode(location, this.actionBarView.cityNamesCallback);

            this.actionBarView.showLoading(false);
        }

        // 根据需要回调定位信息
        if (this.actionBarView.sort.getId() == 2) {
            this.actionBarView.notifyListener();
        }
    }
}
