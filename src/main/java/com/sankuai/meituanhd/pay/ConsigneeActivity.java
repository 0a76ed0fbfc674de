/*
 * Dialog-styled activity that shows ConsigneeFragment for the consignee id passed as the int extra
 * id.
 */
package com.sankuai.meituanhd.pay;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.fragment.ConsigneeFragment;
import com.sankuai.meituanhd.pay.util.PayDialogActivity;

import roboguice.inject.InjectExtra;

public class ConsigneeActivity extends PayDialogActivity {

	@InjectExtra("id")
	private int consigneeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee_list_view_container);
		ConsigneeFragment consigneeFragment = ConsigneeFragment.newInstance(consigneeId);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the earlier one, and adding again would stack a duplicate.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.consignee_container, consigneeFragment).commit();
	}

}
