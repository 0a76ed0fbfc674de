/*
 * Receives the city check result and, when the action bar says that city warrants a switch, shows
 * a confirm/cancel dialog whose two listeners both get the city. Only onSuccess does anything.
 */
package com.sankuai.meituanhd.common.views;

import com.sankuai.meituanhd.R;

import com.sankuai.common.net.ResultCallback;

import unnamed.DialogUtils;

final class CityCheckCallback implements ResultCallback<String[]> {
    final ActionBarView actionBarView;

    CityCheckCallback(ActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onInterrupted(Exception e) {

    }

    @Override
    public final void onSuccess(String[] result) {
        // Only element 0 is read, so the result must hold at least one entry.
        String city = result[0];
        if (actionBarView.shouldSwitchCity(city)) {
            DialogUtils.showAlertWithButtons(actionBarView.activity, "提示", actionBarView.getResources().getString(R.string.deal_city_check_notify_dialog_title), 0,
                    "确定", "取消", new CityCheckConfirmListener(this, city), new CityCheckCancelListener(this, city));
        }
    }

    @Override
    public final void onFinally() {

    }

    @Override
    public final void onError(Exception e) {

    }
}
