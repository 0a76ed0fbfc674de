/*
 * Dialog button handler that only dismisses its dialog; it serves as the cancel choice of the
 * delete confirmation.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final ConsigneeAdapter adapter;

    CancelDialogListener(final ConsigneeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
