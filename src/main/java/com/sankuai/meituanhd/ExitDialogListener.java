/*
 * Dialog button handler that Welcome attaches to its small-screen warning; pressing it finishes
 * the Welcome activity.
 */
package com.sankuai.meituanhd;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    final Welcome welcome;

    ExitDialogListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        welcome.finish();
    }
}
