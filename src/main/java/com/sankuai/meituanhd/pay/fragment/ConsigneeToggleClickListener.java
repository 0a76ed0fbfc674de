/*
 * Toggles an inline form for a new consignee. An empty container gets a new editor and the
 * adapter's checked row is cleared with -1. A container that is already filled is emptied.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import com.sankuai.meituanhd.pay.views.ConsigneeEditorView;

final class ConsigneeToggleClickListener implements View.OnClickListener {

    ConsigneeToggleClickListener(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (consigneeFragment.createAddressContainer.getChildCount() == 0) {
            ConsigneeEditorView view = new ConsigneeEditorView(
                    consigneeFragment.getActivity(),
                    "create_no_title", 
                    null, 
                    null);
            consigneeFragment.createAddressContainer.addView(view);
            consigneeFragment.adapter.setCheckedPosition(-1);
        } else {
            consigneeFragment.createAddressContainer.removeAllViews();
        }
        // The adapter is refreshed in both branches. Closing the form does not restore the checked
        // position, which stays -1.
        consigneeFragment.adapter.notifyDataSetChanged();
    }

    private final ConsigneeFragment consigneeFragment;

}
