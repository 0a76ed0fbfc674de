/*
 * Handles the city list's confirm button. It blocks confirmation with a toast until the fragment
 * holds a current city, then records that city as recent and selects it.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.DialogUtils;

final class ConfirmClickListener implements View.OnClickListener {
    final CitiesFragment fragment;

    ConfirmClickListener(CitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty currentCity means no city is chosen yet, and locateFailed picks whether
        // the toast says location failed or is still unfinished.
        if (TextUtils.isEmpty(fragment.currentCity)) {
            String str;
            if (fragment.locateFailed) {
                str = fragment.getString(R.string.citylist_error_not_located);
            } else {
                str = fragment.getString(R.string.citylist_error_not_finished);
            }
            DialogUtils.showToast(fragment.getActivity(), str, false);
            return;
        }
        String city = fragment.currentCity;
        fragment.containsCity(city);
        fragment.saveRecentCity(city);
        CitiesFragment.selectCity(fragment, city);
    }

}
