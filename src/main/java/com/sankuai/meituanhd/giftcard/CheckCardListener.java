/*
 * Validates the typed card password and starts the balance check, whose reply goes to
 * CheckCallback. Blank input only reveals errorView. With no network, errorView shows a network
 * message and becomes clickable, opening the settings through NetworkSettingsListener.
 */
package com.sankuai.meituanhd.giftcard;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.AppUtils;

/**
 * 检查卡内余额的按钮的响应函数
 * Tag: CheckCardListener
 */
final /* package */ class CheckCardListener implements View.OnClickListener {
    final Giftcard activity;

    /* package */ CheckCardListener(Giftcard activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            String password = activity.passwordInput.getText().toString();
            if (TextUtils.isEmpty(password.trim())) {
                // The text of errorView is not set here, so it shows whatever it last held.
                activity.errorView.setVisibility(View.VISIBLE);
            } else {
                activity.errorView.setVisibility(View.INVISIBLE);
                password = password.trim();
                if (!AppUtils.isNetworkUnavailable(activity.getApplicationContext())) {
                    // Removing the click handler stops an earlier network hint from opening
                    // settings once errorView is reused for check failures.
                    activity.errorView.setOnClickListener(null);
                    String[] params = {"token", activity.mAccountService.getToken(), "cardcode", password};
                    activity.mService.checkGiftCard(params);
                } else {
                    activity.errorView.setText(activity.getString(R.string.network_error_msg));
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.errorView.setOnClickListener(new NetworkSettingsListener(this));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
