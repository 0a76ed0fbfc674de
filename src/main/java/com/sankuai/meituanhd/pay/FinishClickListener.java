/*
 * Click handler that closes the FAQ activity; wired to its back button.
 */
package com.sankuai.meituanhd.pay;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PayFAQActivity activity;

    FinishClickListener(PayFAQActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
