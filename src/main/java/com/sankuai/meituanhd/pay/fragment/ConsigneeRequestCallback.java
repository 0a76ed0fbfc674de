/*
 * Handles the consignee list request for ConsigneeFragment. It shows messages as an alert or a
 * toast and forwards errors to the hosting BaseActivity. reportMessage opens a progress dialog and
 * reportEvent closes it. When the list arrives, the consignee matching consigneeId is moved to the
 * front and checked, and then the list view is built.
 */
package com.sankuai.meituanhd.pay.fragment;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import java.util.ArrayList;

import unnamed.DialogUtils;
import unnamed.ExtendedReporter;

final class ConsigneeRequestCallback implements ExtendedReporter {

    private ConsigneeRequestCallback(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    ConsigneeRequestCallback(ConsigneeFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void reportCode(int code, String message) {
        // Code 0 shows the message in a modal alert with a fixed title, and code 1 shows it as a
        // short toast. Any other code shows nothing.
        if (code == 0) {
            PayDialogContainerFragment.showDialog(DialogUtils.createAlert(
                    consigneeFragment.getActivity(),
                    "提示", 
                    message, 
                    0),
                    consigneeFragment.getFragmentManager());
        } else if (code == 1) {
            DialogUtils.showToast(consigneeFragment.getActivity()
                    .getApplicationContext(), message, false);
        }
    }

    @Override
    public final void reportError(Exception reason) {
        ((BaseActivity) consigneeFragment.getActivity())
                .handleException(reason);
    }

    @Override
    public final void reportMessage(String code) {
        // The code is not checked, so any message opens the progress dialog.
        consigneeFragment.showProgressDialog(consigneeFragment
            .getString(R.string.consignee_list));
    }

    @Override
    public final void reportValue(String code, Object value) {
        // The value is cast unchecked to an ArrayList of Consignee.
        consigneeFragment.consignees = (ArrayList<Consignee>) value;
        consigneeFragment.checkedPosition = consigneeFragment
                .findPositionById(consigneeFragment.consigneeId);
        // The reorder runs only when consigneeId is in the list, since remove needs a valid index.
        if (consigneeFragment.checkedPosition >= 0) {
            // Example: if consigneeId matches index 2 of [A, B, C, D], C is removed and reinserted
            // to give [C, A, B, D], and checkedPosition becomes 0.
            Consignee selectedConsignee = (Consignee) consigneeFragment.consignees
                    .remove(consigneeFragment.checkedPosition);
            selectedConsignee.setChecked(true);
            consigneeFragment.consignees.add(0, selectedConsignee);
            consigneeFragment.checkedPosition = 0;
        }
        // With no match, the list keeps its received order and checkedPosition stays as
        // findPositionById returned it.
        consigneeFragment.setupListView();
    }

    @Override
    public final void reportEvent(String code) {
        // Any event code dismisses the progress dialog.
        consigneeFragment.dismissProgressDialog();
    }

    private final ConsigneeFragment consigneeFragment;

}
