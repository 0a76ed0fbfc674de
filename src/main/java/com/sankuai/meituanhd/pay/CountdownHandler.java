/*
 * Drives the 60-second get-code countdown as a chain of messages. Message 0 resets the shared
 * counter and disables the button, tick 2 updates the label, and message 1 posts the next tick one
 * second later.
 */
package com.sankuai.meituanhd.pay;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final PhoneBinderActivity activity;

    CountdownHandler(PhoneBinderActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        String txt = null;
        switch (msg.what) {
        case 0: // start the countdown
            PhoneBinderActivity.countdownSeconds = 60;
            this.sendEmptyMessage(2);
            activity.getCodeButton.setEnabled(false);
            break;
        case 2: // one tick
            // Post-decrement: with the counter at 60 the test sees 60 and the label shows 59. The
            // last labelled tick shows 0. On the next tick the test sees 0, the counter drops to
            // -1, and the button is re-enabled.
            if (PhoneBinderActivity.countdownSeconds-- > 0) {
                txt = "(" + String.valueOf(PhoneBinderActivity.countdownSeconds) + ")重新获取";
                activity.getCodeButton.setText(txt);
                this.sendEmptyMessage(1);
            } else {
                txt = "重新获取";
                activity.getCodeButton.setText(txt);
                activity.getCodeButton.setEnabled(true);
            }
            break;
        case 1: // schedule the next tick
            // The one-second delay lives only here, so each tick spaces itself from the previous
            // one.
            this.sendEmptyMessageDelayed(2, 1000);
            break;
        }
    }
    
}
