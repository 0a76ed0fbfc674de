/*
 * Starts a fresh Giftcard screen so another card can be charged. The result screen is then
 * finished so it does not stay under the new one.
 */
package com.sankuai.meituanhd.giftcard;

import android.content.Intent;
import android.view.View;

/**
 * 重新充值按钮的事件回调函数
 */
final /* package */ class ResultBackListener implements View.OnClickListener {

    final GiftcardResult activity;

    /* package */ ResultBackListener(GiftcardResult activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            final Intent i = new Intent(activity.getApplication(), Giftcard.class);
            activity.startActivity(i);
            activity.finish();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
