/*
 * Click handler for a dialog shown by Welcome. It saves the inverse of the checkbox as the
 * show-dialog setting, so a checked box turns the dialog off. It then dismisses the dialog and
 * continues with Welcome.checkNetworkThenEnter.
 */
package com.sankuai.meituanhd;

import android.content.DialogInterface;
import android.widget.CheckBox;

import unnamed.CacheStore;

final class PrivacyConfirmListener
  implements DialogInterface.OnClickListener
{
  final Welcome welcome;
  final CacheStore prefs;
  final CheckBox checkBox;

  PrivacyConfirmListener(Welcome paramWelcome, CacheStore paramCacheStore, CheckBox paramCheckBox)
  {
    this.welcome = paramWelcome;
    this.prefs = paramCacheStore;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.prefs.setAppInfoDialogDisplay(!this.checkBox.isChecked());
    paramDialogInterface.dismiss();
    this.welcome.checkNetworkThenEnter();
  }
}
