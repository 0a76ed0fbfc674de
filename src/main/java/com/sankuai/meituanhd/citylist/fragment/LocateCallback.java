/*
 * Receives the result of the locate request that startLocating issues. On failure it shows the
 * failed state and lets the user tap to retry; on success it starts reverse geocoding and updates
 * the location cache.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.location.Location;

import com.sankuai.meituanhd.R;

import unnamed.LocateListener;

final class LocateCallback implements LocateListener {
    final CitiesFragment owner;

    LocateCallback(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onFailed() {
        this.owner.gpsStatusText.setText(this.owner.getString(R.string.citylist_gps_locating_failed));
        // Making the locating row clickable lets GpsClickListener start a new attempt. Visibility
        // 8 below is View.GONE.
        this.owner.locatingLayout.setClickable(true);
        this.owner.locatingProgress.setVisibility(8);
        this.owner.locateFailed = true;
    }

    @Override
    public final void onLocated(Location location) {
        // A null location is still passed to reverseGeocode; only saveLocation is skipped for it.
        // The result arrives through the fragment's districtCallback.
        this.owner.mLocateHelper.reverseGeocode(location, this.owner.districtCallback);
        if (location != null) {
            this.owner.mLocStatsService.saveLocation(location);
        }
        // Checks and marks the same key, 1, so the cache's updated mark is refreshed only when it
        // reports staleness.
        if (this.owner.mLocStatsService.isStale(1)) {
            this.owner.mLocStatsService.markUpdated(1);
        }
    }
}
