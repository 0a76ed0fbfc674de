/*
 * Hosts a ready-made Dialog inside a DialogFragment, so that the fragment manager controls when it
 * is shown. showDialog is the entry point: it stores the dialog in a new fragment. The fragment
 * hands the dialog back from onCreateDialog, then offsets its window horizontally once the
 * activity exists and again on each configuration change.
 */
package com.sankuai.meituanhd.pay.util;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.sankuai.meituanhd.common.base.BaseDialogFragment;

import roboguice.util.Ln;

import unnamed.AndroidUtils;

public class PayDialogContainerFragment extends BaseDialogFragment {
    /**
     * Set only by showDialog and not written to the instance state, so a recreated fragment has
     * none.
     */
    private Dialog dialog;

    private void adjustDialogPosition() {
        if (dialog != null) {
            Window window = this.dialog.getWindow();
            DisplayMetrics displayMetrics = this.getActivity().getApplicationContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Same offset as PayDialogActivity, half the screen width minus half of dpToPx(580),
            // so the dialog moves when the width changes with orientation.
            wlp.x = displayMetrics.widthPixels / 2 - AndroidUtils.dpToPx(getActivity().getApplicationContext(), 580.0F) / 2;
            window.setAttributes(wlp);
        }
    }

    public static void showDialog(Dialog dialog, FragmentManager fragmentManager) {
        if (dialog != null && fragmentManager != null) {
            PayDialogContainerFragment payDialog = new PayDialogContainerFragment();
            payDialog.dialog = dialog;
            // Shown under the tag "dialog"; a null dialog or manager only logs an error and shows
            // nothing.
            payDialog.show(fragmentManager, "dialog");
        } else {
            Ln.e("error to show dialog : dialog == null || fragmentManager == null");
        }
    }

    /**
     * A fragment that the system recreates has no dialog, so it shows none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(dialog != null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustDialogPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        adjustDialogPosition();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }
}
