package com.sankuai.meituanhd.pay.fragment;

import com.sankuai.meituanhd.pay.views.ConsigneeEditorView;

import unnamed.ConsigneeActionListener;

final class ConsigneeActionCallback implements ConsigneeActionListener {

    ConsigneeActionCallback(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    @Override
    public final void onAction(String actionName) {
        // "edit" only closes the inline editor.
        if (actionName.equals("edit")) {
            consigneeFragment.editorContainer.removeAllViews();
        } else if (actionName.equals("delete")) {
            // After the last consignee is deleted, header and footer give way to a create form and
            // the adapter is dropped.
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
                // Otherwise the first consignee is selected; its list row is offset by one for the
                // header.
                consigneeFragment.selectedIndex = 0;
                consigneeFragment.adapter
                        .showDetail(consigneeFragment.selectedIndex);
                consigneeFragment.listView.setItemChecked(
                        consigneeFragment.selectedIndex + 1, true);
            }
        }
    }

    private final ConsigneeFragment consigneeFragment;

}
