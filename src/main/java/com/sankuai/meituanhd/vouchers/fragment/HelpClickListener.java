/*
 * Opens the VoucherHelper activity from ListFragment's empty-list notice. Nothing happens if the
 * fragment is no longer attached to an activity.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.vouchers.VoucherHelper;

final class HelpClickListener implements View.OnClickListener {

	final ListFragment fragment;

	HelpClickListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Activity parent = fragment.getActivity();
		if (parent != null) {
			Intent intent = new Intent(fragment.getActivity(),
					VoucherHelper.class);
			fragment.startActivity(intent);
		}
	}

}
