/*
 * Retry button of the load-error dialog. It closes the dialog and fetches the city list again; the
 * result comes back through CityListCallback, which was registered in onCreateView.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final CitiesFragment owner;

    RetryDialogListener(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.mCityService.fetchCityList();
    }
}
