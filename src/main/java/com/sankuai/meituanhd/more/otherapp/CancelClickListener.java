/*
 * Dismisses the app detail dialog that ItemClickListener stored on the activity, reaching it
 * through the parent listener.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final ItemClickListener parent;

    CancelClickListener(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final View v) {
        // The null and isShowing checks make a repeated or late click do nothing.
        if (parent.activity.dialog != null
                && parent.activity.dialog.isShowing()) {
            parent.activity.dialog.dismiss();
        }
    }
}
