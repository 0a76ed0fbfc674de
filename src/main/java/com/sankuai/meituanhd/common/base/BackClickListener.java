package com.sankuai.meituanhd.common.base;

import android.view.View;

/** The back button of the web dialog closes it. */
final class BackClickListener implements View.OnClickListener {
    private final BaseDialogWebView dialog;

    BackClickListener(BaseDialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
