/*
 * Handles the confirm button of the city switch dialog: it stores the same two cities as the
 * cancel button does, then calls the host's onCityConfirmed if a host is set.
 */
package com.sankuai.meituanhd.common.views;

import android.content.DialogInterface;

final class CityCheckConfirmListener implements DialogInterface.OnClickListener {

    final CityCheckCallback callback;
    final String city;

    CityCheckConfirmListener(CityCheckCallback callback, String city) {
        this.callback = callback;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.actionBarView.filterStore.setPreSelectCity(callback.actionBarView.cityName);
        callback.actionBarView.filterStore.setPrePositionCity(city);
        if (callback.actionBarView.actionBarListener != null) {
            callback.actionBarView.actionBarListener.onCityConfirmed();
        }
    }
}
