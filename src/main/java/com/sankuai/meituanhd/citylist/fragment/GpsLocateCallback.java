/*
 * Receives the result of a GPS city lookup for the city list. onStart shows a parsing status, and
 * success stores the first returned name as the fragment's current city. An error shows a failure
 * text and makes the locating row tappable again.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.view.View;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;

final class GpsLocateCallback implements ResultCallback<String[]> {
    final CitiesFragment fragment;

     GpsLocateCallback(CitiesFragment fragment) {
         this.fragment = fragment;
    }

    @Override
    public final void onInterrupted(Exception e) {}

    @Override
    public final void onStart() {
        fragment.gpsStatusText.setText(fragment.getString(R.string.citylist_gps_parsing));
    }

    @Override
    public final void onSuccess(String[] objects) {
        // Only element 0 is read, so an empty array throws ArrayIndexOutOfBoundsException here.
        fragment.currentCity = objects[0];
        fragment.gpsStatusText.setText(fragment.currentCity);
        // Taps on the row stay disabled after success, and onError turns them back on.
        fragment.locatingLayout.setClickable(false);
    }

    @Override
    public final void onFinally() {
        fragment.locatingProgress.setVisibility(View.GONE);
        CitiesFragment.setLocatingActive(fragment, true);
    }

    @Override
    public final void onError(Exception e) {
        fragment.gpsStatusText.setText(fragment.getString(R.string.citylist_gps_parsing_failed));
        fragment.locatingLayout.setClickable(true);
        fragment.locatingProgress.setVisibility(View.GONE);
    }

}
