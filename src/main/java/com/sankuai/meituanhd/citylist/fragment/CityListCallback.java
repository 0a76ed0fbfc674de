/*
 * Routes the repository's city-list results back to the fragment. A success goes to
 * onCityListLoaded, and an error shows a retry-or-exit dialog when no list has been loaded yet.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.app.AlertDialog;

import java.util.ArrayList;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.citylist.City;

import unnamed.ApiException;

final class CityListCallback implements ResultCallback<ArrayList<City>> {
    final CitiesFragment owner;

    CityListCallback(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(ArrayList<City> response) throws ApiException {
        // An empty response makes onCityListLoaded throw ApiException out of this callback.
        this.owner.onCityListLoaded(response);
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onError(Exception e) {
        // cityData is non-null once any list has loaded, including the cached one in onCreateView.
        // After that, fetch errors are silent and the old list stays. The dialog is kept in
        // retryDialog so onStop can dismiss it, and it cannot be cancelled, so the user must retry
        // or exit.
        if (this.owner.cityData == null) {
            this.owner.retryDialog = new AlertDialog.Builder(this.owner.getActivity()).setTitle(
                    R.string.network_error_title).setMessage(R.string.meituan_error).setPositiveButton(
                    this.owner.getString(R.string.dialog_button_retry), new RetryDialogListener(
                    this.owner)).setNegativeButton(
                    this.owner.getString(R.string.dialog_button_exit), new ExitDialogListener(
                    this.owner)).setCancelable(false).show();
        }
    }
}
