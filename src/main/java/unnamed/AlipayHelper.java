package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Checks that the Alipay payment service is installed before paying. When it is missing it looks
 * for a download in the background and then offers to install it (InstallHintHandler).
 */
public final class AlipayHelper {
    Context context;
    Handler handler = new InstallHintHandler(this);
    private final Activity activity;
    private ProgressDialog progress;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * True when the service is there; otherwise starts the download check and returns false.
     */
    public boolean checkInstalled() {
        if (new AppInstallChecker(activity).isInstalled()) {
            return true;
        }
        String apkPath = new File(context.getCacheDir(), "alipay_service.apk").getAbsolutePath();
        progress = ProgressDialog.show(context, null, "正在检查支付服务…", true, false);
        new Thread(new PaymentTask(this, apkPath)).start();
        return false;
    }

    /**
     * Returns where a newer payment service can be downloaded, or null. No update service of the
     * payment app is known to this app, so there is never a download.
     */
    String checkUpdate(String installedVersion) {
        return null;
    }

    void downloadApk(Context context, String url, String apkPath) {
        new HttpUtils(context).downloadFile(url, apkPath);
    }

    void closeProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }
}
