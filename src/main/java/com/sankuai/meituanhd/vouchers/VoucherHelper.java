/*
 * Shows the static voucher help layout and finishes the activity when the back view is clicked.
 */
package com.sankuai.meituanhd.vouchers;

import android.os.Bundle;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import roboguice.inject.InjectView;

/**
 * Static help page on vouchers, closed by its back view.
 */
public class VoucherHelper extends BaseActivity {

    @InjectView(R.id.back)
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backButton is bound from R.id.back, so it can be used only after the layout holding that
        // id has been set here.
        setContentView(R.layout.voucher_helper);
        backButton.setOnClickListener(new FinishClickListener(this));
    }
}
