package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Callback handed to the Alipay service while a payment runs: it opens the service's own screens
 * from the paying activity. The result itself comes back from Pay().
 */
final class PayServiceCallback extends IRemoteServiceCallback.Stub {
    private final AlipayClient client;

    PayServiceCallback(AlipayClient client) {
        this.client = client;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("CallingPid", callingPid);
        intent.putExtras(bundle);
        intent.setComponent(new ComponentName(packageName, className));
        client.activity.startActivity(intent);
    }

    @Override
    public boolean isHideLoadingScreen() {
        return false;
    }

    @Override
    public void payEnd(boolean success, String result) {
    }
}
