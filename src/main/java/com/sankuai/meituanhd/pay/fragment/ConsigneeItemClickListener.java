/*
 * When a row is tapped, checks it in the list view and gives the adapter the matching consignee
 * index, keeping both in step.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ConsigneeItemClickListener implements AdapterView.OnItemClickListener {

    ConsigneeItemClickListener(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 is the header view, so taps on it are ignored. For example, row 3 maps to
        // consignee index 2.
        if (position < 1) {
            return;
        }
        consigneeFragment.listView.setItemChecked(position, true);
        consigneeFragment.checkedPosition = position - 1;
        consigneeFragment.adapter.setCheckedPosition(consigneeFragment.checkedPosition);
        consigneeFragment.adapter.notifyDataSetChanged();
    }

    private final ConsigneeFragment consigneeFragment;

}
