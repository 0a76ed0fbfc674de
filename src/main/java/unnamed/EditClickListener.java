/*
 * Handles a row's edit button: it logs analytics, marks that row as the one being edited, tells
 * the listener "edit", and refreshes the list so getView swaps in the editor.
 */
package unnamed;

import android.view.View;

import com.sankuai.meituanhd.R;

final class EditClickListener implements android.view.View.OnClickListener {

    final ConsigneeAdapter adapter;
    final int position;

    EditClickListener(final ConsigneeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.analytics.trackEvent(R.string.pay_category, R.string.pay_buy_category,
                R.string.pay_buy_consignee_edit);

        adapter.editPosition = position;
        adapter.consigneeListener.onAction("edit");
        // The refresh has to come after editPosition is set, because getView reads it to choose
        // between the editor and the info view.
        adapter.notifyDataSetChanged();
    }
}
