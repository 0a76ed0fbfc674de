/*
 * Opens the Wi-Fi settings from the no-network notice with request code 0.
 * ListFragment.onActivityResult answers that code by loading the vouchers again.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.content.Intent;
import android.view.View;

import unnamed.AndroidUtils;

final class ScanClickListener implements View.OnClickListener {

	final ListFragment fragment;

	ScanClickListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = AndroidUtils.wifiSettingsIntent();
			fragment.startActivityForResult(intent, 0);
		} catch (Exception e) {
			// A failure to start the settings screen is only printed.
			e.printStackTrace();
		}
	}

}
