/*
 * Runs when the inline editor finishes: it restores the info view, drops the editor, clears
 * editPosition and refreshes so the row is rebound in display mode.
 */
package unnamed;

import android.view.View;

final class ConsigneeEditorCallback implements com.sankuai.meituanhd.pay.views.ConsigneeCallback {

    final ConsigneeAdapter adapter;
    final ConsigneeViewHolder holder;

    ConsigneeEditorCallback(final ConsigneeAdapter adapter, final ConsigneeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.editLayout.removeAllViews();
        // Clearing before the refresh makes getView take the display branch instead of reopening
        // the editor.
        adapter.editPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
