/*
 * Exit button of the load-error dialog: finishes the picker with RESULT_OK and a "finish" extra
 * set to true.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final CitiesFragment owner;

    ExitDialogListener(CitiesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        // This differs from the selection paths only by the extra, since they set RESULT_OK with
        // no data.
        this.owner.getActivity().setResult(-1, intent);
        this.owner.getActivity().finish();
    }
}
