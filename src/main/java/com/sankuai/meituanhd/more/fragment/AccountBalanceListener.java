/*
 * Task callback that MoreFragment sets as its account service listener before the balance refresh
 * request. Only onSuccess acts; the other callbacks do nothing.
 */
package com.sankuai.meituanhd.more.fragment;

import com.sankuai.meituanhd.R;

import unnamed.TaskCallback;

final class AccountBalanceListener implements TaskCallback {
    final MoreFragment fragment;

    AccountBalanceListener(MoreFragment moreFragment) {
        fragment = moreFragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(Exception e) {

    }

    @Override
    public final void onSuccess() {
        // The balance goes through String.valueOf into the settings_account_balance format, the
        // same formatting onResume uses.
        fragment.accountBalanceText.setText(String.format(fragment.getString(R.string.settings_account_balance), String.valueOf(fragment.mAccountService.getBalance())));
    }

    @Override
    public final void onFinish() {

    }
}
