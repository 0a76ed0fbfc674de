/*
 * Click handler of an install prompt: it closes the helper's progress display, then opens the APK
 * at the given path in the system package installer, or shows a toast when the file is not there.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * "Install": hands the downloaded payment service package to the system installer.
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final AlipayHelper helper;
    private final String apkPath;
    private final Context context;

    InstallConfirmListener(AlipayHelper helper, String apkPath, Context context) {
        this.helper = helper;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.closeProgress();
        File apk = new File(apkPath);
        if (apk.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // The new-task flag is needed because the stored context may not be an activity, and
            // starting an activity from a non-activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            DialogUtils.showToast(context, "没有可安装的支付服务", false);
        }
    }
}
