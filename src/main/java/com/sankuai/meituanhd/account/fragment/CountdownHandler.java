/*
 * Handler on the registration screen that runs the resend-code countdown by messaging itself.
 * Message 0 sets the counter to 60 and posts 2 at once; each 2 updates the button and posts 1, and
 * each 1 posts the next 2 one second later. The cycle repeats until the counter runs out and the
 * button is restored.
 */
package com.sankuai.meituanhd.account.fragment;

import android.os.Handler;
import android.os.Message;

import com.sankuai.meituanhd.R;

final class CountdownHandler
  extends Handler
{
  final RegisterFragment fragment;
  
  CountdownHandler(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  // 0 starts the countdown, 1 schedules the next tick, 2 updates the button once per second.
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      RegisterFragment.startCountdown(fragment, 60);
      sendEmptyMessage(2);
      if (fragment.getCodeButton != null) {
        fragment.getCodeButton.setEnabled(false);
      }
      break;
    case 1: 
      sendEmptyMessageDelayed(2, 1000L);
      break;
    case 2: 
      if (fragment.getCodeButton != null)
      {
        // This is a post-decrement. With countdown 60, the first tick tests 60, stores 59 and
        // shows "(59)". The tick that tests 0 stores -1, restores the button text, enables the
        // button and clears flag so the phone watcher may enable it again.
        if (fragment.countdown-- > 0)
        {
          String str = "(" + String.valueOf(fragment.countdown) + ")重新获取";
          fragment.getCodeButton.setText(str);
          sendEmptyMessage(1);
          break;
        }
        fragment.getCodeButton.setText(fragment.getString(R.string.signup_get_code_again));
        fragment.getCodeButton.setEnabled(true);
        fragment.flag = false;
      }
      break;
    default: 
      break;
    }
  }
}
