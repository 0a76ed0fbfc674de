/*
 * Finishes the lottery screen's activity when the back key reaches the dialog.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LotteryKeyListener implements DialogInterface.OnKeyListener {

    LotteryKeyListener(LotteryFragment fragment) {
        lotteryFragment = fragment;
    }

    /**
     * 捕获返回键事件，单击返回键时结束当前界面。
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lotteryFragment.getActivity().finish();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }

    private final LotteryFragment lotteryFragment;

}
