/*
 * Click handler for the notice button shown after a 401 load error. It logs the user out through
 * the owning fragment's AccountService.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	final LoadCallback callback;

	LoginClickListener(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.owner.mAccountService.logout();
	}

}
