/*
 * Drives a DealWithMap through one deal load. onStart shows the progress view and empties
 * allDeals. onSuccess stores the result as nearbyDeals and expands each deal into MapDeal entries
 * for allDeals. onFinally hides the progress view and refreshes the visible deals, and errors go
 * to showError.
 */
package com.sankuai.meituanhd.map;

import android.view.View;

import com.sankuai.common.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.Deal;
import unnamed.DealMapHelper;
import unnamed.MapDeal;

final class DealLoadCallback implements ResultCallback {

    final DealWithMap map;

    private DealLoadCallback(final DealWithMap map) {
        this.map = map;
    }

    /**
     * The byte argument is ignored; it only selects this constructor, which delegates to the
     * private one.
     */
    DealLoadCallback(final DealWithMap map, final byte marker) {
        this(map);
    }

    @Override
    public final void onStart() {
        map.progressView.setVisibility(View.VISIBLE);
        if (map.allDeals != null) {
            map.allDeals.clear();
        }
    }

    @Override
    public final void onInterrupted(final Exception e) {
    }

    @Override
    public final void onSuccess(final Object data) {
        final List<Deal> deals = (List<Deal>) data;
        // A result that arrives while mapView is null is dropped, leaving nearbyDeals and allDeals
        // as they are; onFinally makes the same check before updateVisibleDeals.
        if (map.mapView != null) {
            map.nearbyDeals = deals;
            final List<Deal> deals2 = map.nearbyDeals;
            int size = deals2.size();
            ArrayList<MapDeal> mapDeals = new ArrayList<MapDeal>();
            for (int i = 0; i < size; i++) {
                // Each Deal yields a list of MapDeal entries, and all of them are appended, so the
                // size of allDeals is the sum of those list sizes rather than nearbyDeals.size().
                List<MapDeal> subDeals = DealMapHelper.convertDeals(deals2.get(i));
                mapDeals.addAll(subDeals);
            }
            map.allDeals = mapDeals;
        }
    }

    @Override
    public final void onFinally() {
        map.progressView.setVisibility(View.GONE);
        if (map.mapView != null) {
            map.updateVisibleDeals();
        }
    }

    @Override
    public final void onError(final Exception e) {
        map.showError(e);
    }
}
