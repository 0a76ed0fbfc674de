/*
 * Static help screen opened by OpenHelpListener and closed by its back view.
 */
package com.sankuai.meituanhd.giftcard;

import android.os.Bundle;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import roboguice.inject.InjectView;

public class GiftcardHelp extends BaseActivity {

    @InjectView(R.id.back)
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_help);
        // The injected back view comes from this layout, so the listener is attached only after
        // setContentView.
        backButton.setOnClickListener(new HelpBackListener(this));
    }
}
