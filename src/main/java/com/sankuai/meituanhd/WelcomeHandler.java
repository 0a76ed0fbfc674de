/*
 * Handles two message codes for Welcome. Code 1 opens MainActivity or GuideCity and then finishes
 * Welcome. Code 2 clears serviceStarted, resets the force-update flag to 0 and queues code 1 on
 * Welcome's delayHandler with a 1000 ms delay.
 */
package com.sankuai.meituanhd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sankuai.meituanhd.mainui.MainActivity;

final class WelcomeHandler extends Handler
{
  final Welcome welcome;

  WelcomeHandler(Welcome welcome)
  {
    this.welcome = welcome;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (paramMessage.what == 1)
    {
      // Only the result of isLoggedIn() picks the next screen, and Welcome finishes on either branch.
      if (this.welcome.mService.isLoggedIn())
      {
        this.welcome.startActivity(new Intent(this.welcome.getApplicationContext(), MainActivity.class));
      }
      else
      {
        Intent localIntent = new Intent(this.welcome.getApplicationContext(), GuideCity.class);
        
        this.welcome.startActivity(localIntent);
      }
      this.welcome.finish();
    }
    if (paramMessage.what == 2)
    {
      this.welcome.serviceStarted = false;
      this.welcome.delayHandler.sendEmptyMessageDelayed(1, 1000L);
      this.welcome.settingsStore.setCachForceUpdateFlag(0);
    }
  }
}
