/*
 * Runs when the save progress dialog is cancelled, and re-enables the save button that
 * reportMessage disabled.
 */
package com.sankuai.meituanhd.pay.views;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnCancelListener {
    final ConsigneeEditorView editor;

    SaveCancelListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        editor.saveButton.setEnabled(true);
    }
}
