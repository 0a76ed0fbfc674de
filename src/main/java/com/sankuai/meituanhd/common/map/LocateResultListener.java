/*
 * Callback for BaseMapActivity.locate. On either outcome it stops LocateHelper and dismisses the
 * progress dialog. It then shows the fix through showLocation, or on failure the current city's
 * coordinates, and stores fixes in the activity and its location cache.
 */
package com.sankuai.meituanhd.common.map;

import android.location.Location;

import com.sankuai.meituanhd.citylist.City;

import unnamed.DialogUtils;
import unnamed.LocateListener;
import unnamed.LocationCache;

final class LocateResultListener implements LocateListener {
  final BaseMapActivity activity;

  LocateResultListener(BaseMapActivity paramBaseMapActivity)
  {
    this.activity = paramBaseMapActivity;
  }

  @Override
  public final void onFailed()
  {
    this.activity.mLocateHelper.stop();
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
    {
      this.activity.progressDialog.dismiss();
    }
    DialogUtils.showToast(this.activity.getApplicationContext(), "定位失败", false);
    // 定位失败时退回到当前城市的坐标
    City local = this.activity.mCityService.findByName(this.activity.cityName);
    // If the city name matches no city, the map stays where it is after the failure toast.
    if (local != null)
    {
      Location localLocation = new Location("gps");
      localLocation.setLatitude(local.getLat());
      localLocation.setLongitude(local.getLng());
      this.activity.showLocation(localLocation);
    }
  }

  @Override
  public final void onLocated(Location location)
  {
    this.activity.mLocateHelper.stop();
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
    {
      this.activity.progressDialog.dismiss();
    }
    // Storing the fix as lastLocation lets later locate() calls show it without a new request.
    this.activity.lastLocation = location;
    this.activity.showLocation(location);
    if (location != null)
    {
      this.activity.mLocStatsService.saveLocation(location);
    }
    // isStale(1) is checked after saveLocation, and markUpdated(1) then records the refresh.
    if (this.activity.mLocStatsService.isStale(1))
    {
      LocationCache.toContentValues(location.getLatitude(), location.getLongitude(), location.getProvider());
      this.activity.mLocStatsService.markUpdated(1);
    }
  }
}
