package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.IAlixPay;

/**
 * Tells whether the Alipay payment service (another app) is installed on the device.
 */
public final class AppInstallChecker {
    private final Activity activity;

    public AppInstallChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isInstalled() {
        return activity.getPackageManager().resolveService(new Intent(IAlixPay.class.getName()), 0) != null;
    }
}
