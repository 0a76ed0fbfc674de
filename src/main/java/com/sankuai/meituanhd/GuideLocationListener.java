/*
 * Location callback for GuideCity. Each fix goes to reverseGeocode with a CityResultCallback and
 * is saved in LocationCache when non-null, and entry 1 of the cache is marked updated when it is
 * stale. onFailed does nothing, which leaves the Beijing defaults in place and the button
 * disabled.
 */
package com.sankuai.meituanhd;

import android.location.Location;

import unnamed.LocateListener;

final class GuideLocationListener implements LocateListener {

    final GuideCity guideCity;

    GuideLocationListener(GuideCity guideCity) {
        this.guideCity = guideCity;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onLocated(Location location) {
        this.guideCity.mLocateHelper.reverseGeocode(location,
                new CityResultCallback(this));
        if (null != location) {
            this.guideCity.mLocStatsService.saveLocation(location);
        }
        if (this.guideCity.mLocStatsService.isStale(1)) {
            this.guideCity.mLocStatsService.markUpdated(1);
        }
    }
}
