/*
 * Retries the deal list from the first page with progress shown, after clearing the deal service.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final DealListFragment fragment;
    
    RetryClickListener(DealListFragment dealListFragment) {
        fragment = dealListFragment;
    }
    
    @Override
    public final void onClick(View view) {
        fragment.mDealService.clear();
        fragment.loadDeals(0, true);
    }
}
