/*
 * Dialog click handler that finishes the wrapped BaseMapActivity, whichever button is pressed.
 */
package com.sankuai.meituanhd.common.map;

import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener {
  final BaseMapActivity activity;

  DialogFinishListener(BaseMapActivity baseMapActivity) {
    this.activity = baseMapActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    this.activity.finish();
  }
}
