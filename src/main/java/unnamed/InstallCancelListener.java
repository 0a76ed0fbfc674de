package unnamed;

import android.content.DialogInterface;

/**
 * "Don't install": closes the prompt, and the payment is not started.
 */
final class InstallCancelListener implements DialogInterface.OnClickListener {
    private final AlipayHelper helper;

    InstallCancelListener(AlipayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.closeProgress();
        dialog.dismiss();
    }
}
