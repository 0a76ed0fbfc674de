/*
 * Handles the cancel button of the city switch dialog: it records the bar's current city as
 * preselected and the checked city as prepositioned, without telling the host.
 */
package com.sankuai.meituanhd.common.views;

import android.content.DialogInterface;

final class CityCheckCancelListener implements DialogInterface.OnClickListener {

    final CityCheckCallback callback;
    final String city;

    CityCheckCancelListener(CityCheckCallback callback, String city) {
        this.callback = callback;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.actionBarView.filterStore.setPreSelectCity(callback.actionBarView.cityName);
        callback.actionBarView.filterStore.setPrePositionCity(city);
    }
}
