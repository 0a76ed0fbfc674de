/*
 * Shows a list of MapDeal items in a dialog that closes on an outside touch, with a
 * DealMapListAdapter over the same list and an empty-state text view. show opens the dialog only
 * when the list has items. refreshTitle updates the count in the title and redraws the rows, so
 * call it after changing the list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

public final class ScreenOverlayDialog {

	private Context context;

	private AlertDialog dialog;

	/**
	 * Shared with the adapter; changes to it appear after refreshTitle.
	 */
	private List<MapDeal> deals;

	private ListView listView;

	private DealMapListAdapter adapter;

	private TextView emptyView;

	private AdapterView.OnItemClickListener itemClickListener;

	public ScreenOverlayDialog(Context context, List<MapDeal> deals, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.deals = deals;
		this.itemClickListener = itemClickListener;

		dialog = new AlertDialog.Builder(this.context).create();
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = 536;
		layoutParams.height = 669;

		listView = new ListView(this.context);
		listView.setOnItemClickListener(this.itemClickListener);
		listView.setBackgroundColor(Color.WHITE);
		listView.setSelector(R.drawable.list_item_selector);

		emptyView = new TextView(this.context);
		emptyView.setText("\u5c4f\u5e55\u8303\u56f4\u5185\u6682\u65e0\u56e2\u8d2d\u4fe1\u606f\uff01");
		listView.setEmptyView(emptyView);

		dialog.setView(listView);

		adapter = new DealMapListAdapter(this.context, this.deals);
		listView.setAdapter(adapter);
	}

	public final boolean isShowing() {
		return dialog.isShowing();
	}

	public final void show() {
		// An empty list leaves the dialog hidden.
		if (deals.size() > 0) {
			refreshTitle();
			dialog.show();
		}
	}

	public final void refreshTitle() {
		// Example: with 12 deals, the title string resource is formatted with "12".
		dialog.setTitle(context.getResources().getString(R.string.label_screen_overlay, String.valueOf(deals.size())));
		adapter.notifyDataSetChanged();
	}
}
