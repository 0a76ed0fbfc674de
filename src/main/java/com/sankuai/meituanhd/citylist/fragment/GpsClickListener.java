/*
 * Click handler for the GPS locating row that reruns startLocating, which allows a retry after a
 * failure.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.view.View;

final class GpsClickListener implements View.OnClickListener {
    final CitiesFragment owner;

    GpsClickListener(CitiesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.startLocating();
    }
}
