/*
 * Opens DealActivity for the tapped deal in the list grid, passing its id and a "from" extra of 1.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sankuai.meituanhd.deal.DealActivity;

import unnamed.Deal;

final class DealItemClickListener implements AdapterView.OnItemClickListener {
    final DealListFragment fragment;
    
    DealItemClickListener(DealListFragment dealListFragment) {
        fragment = dealListFragment;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, so only rows backed by a deal open
        // anything.
        if (position < fragment.dealAdapter.getCount()) {
            Deal deal = fragment.dealAdapter.getDeal(position);
            deal.setDataFlag(1);
            Intent intent =
                    new Intent(fragment.getActivity().getApplicationContext(),
                                DealActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("id", deal.getId());
            fragment.startActivity(intent);
        }
    }
}
