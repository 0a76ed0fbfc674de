/*
 * Reacts to actions reported by a consignee editor. "edit" closes the inline create form. "delete"
 * either reselects the first consignee or, when the list is now empty, replaces the list with a
 * create editor. Any other action name is ignored.
 */
package com.sankuai.meituanhd.pay.fragment;

import com.sankuai.meituanhd.pay.views.ConsigneeEditorView;

import unnamed.ConsigneeActionListener;

final class ConsigneeActionCallback implements ConsigneeActionListener {

    ConsigneeActionCallback(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    @Override
    public final void onAction(String actionName) {
        if (actionName.equals("edit")) {
            consigneeFragment.createAddressContainer.removeAllViews();
        } else if (actionName.equals("delete")) {
            // With no consignees left, the header and footer are removed, and a create editor
            // becomes the only footer. The adapter is set to null so no rows remain.
            if (consigneeFragment.consignees.size() == 0) {
                consigneeFragment.listView
                        .removeHeaderView(consigneeFragment.headerView);
                consigneeFragment.listView
                        .removeFooterView(consigneeFragment.footerView);
                ConsigneeEditorView createEditorView = new ConsigneeEditorView(
                        consigneeFragment.getActivity(),
                        "create", 
                        null, 
                        null);
                consigneeFragment.listView.addFooterView(createEditorView);
                consigneeFragment.listView.setAdapter(null);
            } else {
                // The first consignee becomes checked. Its list view index is checkedPosition + 1
                // because the header view takes position 0, as ConsigneeItemClickListener also
                // assumes.
                consigneeFragment.checkedPosition = 0;
                consigneeFragment.adapter
                        .setCheckedPosition(consigneeFragment.checkedPosition);
                consigneeFragment.adapter.notifyDataSetChanged();
                consigneeFragment.listView.setItemChecked(
                        consigneeFragment.checkedPosition + 1, true);
            }
        }
    }

    private final ConsigneeFragment consigneeFragment;

}
