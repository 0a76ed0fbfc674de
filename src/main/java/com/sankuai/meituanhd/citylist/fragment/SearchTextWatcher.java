/*
 * Drives city search from the search box. Each text change collapses the recent, hot and GPS
 * headers while text is present and restores them when it is cleared, then filters the city data
 * by that text. After each change the list adapter is refreshed, the list scrolls to the top, and
 * overlayHidden records whether text is present.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import roboguice.util.Ln;

final class SearchTextWatcher implements TextWatcher {
    final CitiesFragment fragment;

    SearchTextWatcher(CitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Both checks keep this a no-op until city data and the adapter exist.
        if (fragment.cityData != null && fragment.cityAdapter != null) {
            fragment.cityAdapter.notifyDataSetChanged();
            // Returns to position 0 so the first filtered match is in view.
            fragment.cityListView.setSelection(0);
            if (TextUtils.isEmpty(s)) {
                fragment.overlayHidden = false;
            } else {
                fragment.overlayHidden = true;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Ln.d("s:" + s + ",start:" + start + ",before:" + before + ",count:" + count);
        // Any exception from the header or filter calls is logged and dropped, so a failed filter
        // never escapes the text watcher.
        try {
            // Only the recent header is null-checked here, because it may be absent while the hot
            // and GPS headers are set without a check.
            if (fragment.recentHeader != null) {
                if (TextUtils.isEmpty(s)) {
                    CitiesFragment.setRecentHeaderCollapsed(fragment, false);
                } else {
                    CitiesFragment.setRecentHeaderCollapsed(fragment, true);
                }
            }
            if (TextUtils.isEmpty(s)) {
                CitiesFragment.setHotHeaderCollapsed(fragment, false);
                CitiesFragment.setGpsHeaderCollapsed(fragment, false);
            } else {
                CitiesFragment.setHotHeaderCollapsed(fragment, true);
                CitiesFragment.setGpsHeaderCollapsed(fragment, true);
            }
            if (fragment.cityData != null) {
                fragment.filterCities(s.toString());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
