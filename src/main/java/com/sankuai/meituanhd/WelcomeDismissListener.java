/*
 * Click handler that closes the dialog and then finishes Welcome; dismissing first keeps the
 * dialog from outliving the activity window.
 */
package com.sankuai.meituanhd;

import android.content.DialogInterface;

final class WelcomeDismissListener
  implements DialogInterface.OnClickListener
{
  final Welcome welcome;

  WelcomeDismissListener(Welcome welcome)
  {
    this.welcome = welcome;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.welcome.finish();
  }
}
