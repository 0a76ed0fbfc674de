/*
 * Cancel listener that PhoneBinderActivity attaches to its progress dialog; onCancel has an empty
 * body, so cancelling triggers nothing beyond the dialog closing.
 */
package com.sankuai.meituanhd.pay;

import android.content.DialogInterface;

final class CancelProgressListener implements DialogInterface.OnCancelListener {
    final PhoneBinderActivity activity;

    CancelProgressListener(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
    
}
