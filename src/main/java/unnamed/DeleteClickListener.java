/*
 * Handles a row's delete button: it logs an analytics event, records the row in deletePosition,
 * and shows a confirmation dialog whose delete button runs ConfirmDeleteListener and whose cancel
 * button only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.sankuai.meituanhd.R;

final class DeleteClickListener implements android.view.View.OnClickListener {

    final ConsigneeAdapter adapter;
    final int position;

    DeleteClickListener(final ConsigneeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.analytics.trackEvent(R.string.pay_category, R.string.pay_buy_category,
                R.string.pay_buy_consignee_delete);

        // Set before the dialog opens so that ConsigneeRequestCallback.reportValue, which runs
        // after the server answers, knows which row to drop.
        adapter.deletePosition = position;
        new AlertDialog.Builder(adapter.activity).setTitle("删除收货人").setMessage("确定删除此收货人?")
                .setPositiveButton("删除", new ConfirmDeleteListener(adapter, position))
                .setNeutralButton("取消", new CancelDialogListener(adapter)).show();

    }
}
