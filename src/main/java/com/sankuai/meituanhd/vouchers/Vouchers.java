/*
 * Activity that lists all of the user's vouchers in an unfiltered ListFragment. A back button
 * finishes the activity, and a menu item refreshes the list.
 */
package com.sankuai.meituanhd.vouchers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogActivity;
import com.sankuai.meituanhd.vouchers.fragment.ListFragment;

import roboguice.inject.InjectView;

public class Vouchers extends PayDialogActivity {

	private ListFragment listFragment;

	@InjectView(R.id.back)
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vouchers);

		backButton.setOnClickListener(new BackClickListener(this));

		// A null filter makes LoadCallback show every voucher it receives.
		listFragment = ListFragment.newInstance(null);
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, listFragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Item id 0 is the id that onOptionsItemSelected maps to a refresh.
		menu.add(Menu.NONE, 0, 1, R.string.menu_refresh);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			listFragment.refresh();
			break;
		}
		default: {
			break;
		}
		}
		// Every item still reaches the superclass, including the refresh item.
		return super.onOptionsItemSelected(item);
	}

}
