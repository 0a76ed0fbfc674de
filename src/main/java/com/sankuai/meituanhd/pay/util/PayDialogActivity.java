/*
 * Activity whose window is shifted horizontally by an offset derived from the screen width, set
 * when it is created and again whenever the orientation changes, since the width changes with it.
 */
package com.sankuai.meituanhd.pay.util;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sankuai.meituanhd.common.base.BaseActivity;

import unnamed.AndroidUtils;

public class PayDialogActivity extends BaseActivity {

    private void adjustWindowPosition() {
        DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        // The offset is half the screen width minus half of AndroidUtils.dpToPx(580); e.g. if that
        // returns 870 on a 1280 px wide display, x = 640 - 435 = 205.
        wlp.x = displayMetrics.widthPixels / 2 - AndroidUtils.dpToPx(getApplicationContext(), 580.0F) / 2;
        this.getWindow().setAttributes(wlp);
    }

    @Override
    protected final void onConfigurationUpdated(Configuration oldConfig, Configuration newConfig) {
        if (oldConfig.orientation != newConfig.orientation) {
            adjustWindowPosition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustWindowPosition();
    }
}
