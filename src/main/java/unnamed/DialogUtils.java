/*
 * Builds and shows alert, progress and toast UI. Each show method delegates to a create method and
 * then calls show() only while the owning Activity is not finishing, so no show method displays a
 * dialog on a finishing activity. Alerts are not cancelable and get a default OK button labelled
 * "确定" that dismisses them unless a listener is supplied. Progress dialogs requested with a
 * non-Activity context come back null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.widget.Toast;

public final class DialogUtils {

	public static Dialog showProgress(Activity context, String title) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setCanceledOnTouchOutside(false);
		if (!context.isFinishing()) {
			dialog.show();
		}
		// The dialog is returned even when the activity was finishing and it was not shown.
		return dialog;
	}

	/**
	 * 构造并显示一个进度Dialog
	 *
	 * @param context 上下文
	 * @param title 标题
	 * @param msg 提示信息
	 * @param indeterminate 未使用
	 * @param cancelable 是否可以接受回退键取消
	 * @return 进度Dialog
	 */
	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence msg, boolean indeterminate,
			boolean cancelable) {
		// indeterminate reaches setIndeterminate here; the result is null when context is not an
		// Activity, and then nothing is shown.
		ProgressDialog dialog = DialogUtils.createProgressDialog(context,
				title, msg, indeterminate, cancelable, null);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if ((dialog != null) && !activity.isFinishing()) {
				dialog.show();
			}
		}
		return dialog;
	}

	/**
	 * Shows a single-button alert whose OK button just dismisses it.
	 */
	public static void showAlert(Activity context, String title, String msg,
			int icon) {
		DialogUtils.showAlertWithButtons(context, title, msg, icon, "确定", null,
				null, null);
	}

	public static void showAlertWithListener(Activity context, String title,
			String msg, int icon, final OnClickListener positiveListener) {
		DialogUtils.showAlertWithButtons(context, title, msg, icon, "确定", null,
				positiveListener, null);
	}

	public static void showAlertWithButtons(Activity context, String title,
			String msg, int icon, String positiveBtn, String negativeBtn,
			final OnClickListener positiveListener,
			final OnClickListener negativeListener) {
		AlertDialog dialog = DialogUtils.createAlertWithButtons(context, title,
				msg, icon, positiveBtn, negativeBtn, positiveListener,
				negativeListener);
		if (!context.isFinishing()) {
			dialog.show();
		}
	}

	public static void showToast(Context context, Object msg, boolean isLong) {
		if (context != null) {
			String message = String.valueOf(msg);
			// An Integer is taken as a string resource id and resolved; any other object goes
			// through String.valueOf, so null shows "null".
			if (msg instanceof Integer) {
				message = context.getString(Integer.valueOf(message));
			}
			Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}

	public static AlertDialog createAlert(Activity context, String title,
			String msg, int icon) {
		return DialogUtils.createAlertWithButtons(context, title, msg, icon, "确定",
				null, null, null);
	}

	public static AlertDialog createAlertWithListener(Activity context,
			String title, String msg, int icon,
			final OnClickListener positiveListener) {
		return DialogUtils.createAlertWithButtons(context, title, msg, icon, "确定",
				null, positiveListener, null);
	}

	public static AlertDialog createAlertWithButtons(Activity context,
			String title, String msg, int icon, String positiveBtn,
			String negativeBtn, final OnClickListener positiveListener,
			final OnClickListener negativeListener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Zero or a negative value means no icon.
		if (icon > 0) {
			dialog.setIcon(icon);
		}
		// The back key and outside touches do not close it; only its buttons or code do.
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		// A null or empty label omits the button; with no positive listener the button gets a
		// DismissClickListener that dismisses this dialog.
		if (!TextUtils.isEmpty(positiveBtn)) {
			dialog.setButton(positiveBtn,
					positiveListener == null ? new DismissClickListener(dialog)
							: positiveListener);
		}
		if (!TextUtils.isEmpty(negativeBtn)) {
			dialog.setButton2(negativeBtn, negativeListener);
		}
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context,
			CharSequence title, CharSequence msg, boolean indeterminate,
			boolean cancelable) {
		// Same as the private overload with no cancel listener.
		return createProgressDialog(context, title, msg, indeterminate, cancelable, null);
	}

	private static ProgressDialog createProgressDialog(Context context,
			CharSequence title, CharSequence msg, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressDialog dialog = null;
		// Only an Activity context gets a dialog; any other context yields null, which callers
		// must check.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			dialog = new ProgressDialog(activity);
			dialog.setTitle(title);
			dialog.setMessage(msg);
			dialog.setIndeterminate(indeterminate);
			dialog.setCancelable(cancelable);
			if (cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}
		}
		return dialog;
	}
}
