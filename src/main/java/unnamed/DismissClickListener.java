/*
 * Button listener that dismisses the AlertDialog given at construction, ignoring the dialog and
 * button passed to onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

// 点击事件，关闭Alert窗口
final class DismissClickListener implements OnClickListener {
	final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
