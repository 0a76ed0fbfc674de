/*
 * Receives ConsigneeManager results for the consignee list. Code 0 shows a titled alert dialog and
 * code 1 a toast carrying the message, while reportError passes exceptions to the hosting
 * BaseActivity. reportValue completes a delete: it removes the stored address for the consignee at
 * deletePosition, drops it from the list, and then either redraws the list or tells the listener.
 */
package unnamed;

import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

final class ConsigneeRequestCallback implements ExtendedReporter {

    final ConsigneeAdapter adapter;

    ConsigneeRequestCallback(final ConsigneeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void reportCode(final int code, final String message) {
        if (code == 0) {
            PayDialogContainerFragment.showDialog(DialogUtils.createAlert(adapter.activity, "提示",
                    message, 0), adapter.activity.getSupportFragmentManager());
        } else if (code == 1) {
            DialogUtils.showToast(adapter.activity.getApplicationContext(), message, false);
        }
    }

    @Override
    public void reportMessage(final String message) {}

    @Override
    public void reportValue(final String message, final Object value) {
        Consignee consignee = adapter.consignees.get(adapter.deletePosition);
        adapter.consigneeService.deleteAddress(consignee.getId());

        adapter.consignees.remove(adapter.deletePosition);
        // Example: with three rows, checked 0 and deletePosition 2, two rows remain and the list
        // just redraws; deleting the checked row or the last row raises "delete" instead.
        if (adapter.consignees.size() == 0 || adapter.checkedPosition == adapter.deletePosition) {
            adapter.consigneeListener.onAction("delete");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reportEvent(final String eventType) {}

    @Override
    public void reportError(final Exception error) {
        ((BaseActivity) adapter.activity).handleException(error);
    }
}
