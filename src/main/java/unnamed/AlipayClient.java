/*
 * Starts one payment at a time against a remote payment service bound over IPC. startPayment marks
 * the client busy, binds the service if no stub is held yet, and hands the order to a
 * PaymentRunnable thread. That thread waits on lock until AlipayServiceConnection stores the stub
 * and notifies, then posts the result to the caller's Handler and clears busy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 类{@code AlipayClient}
 */
public final class AlipayClient {

    /**
     * Monitor shared with AlipayServiceConnection and PaymentRunnable; service is set and waited
     * for while holding it.
     */
    Integer lock = 0;

    IAlixPay service = null;

    boolean busy = false;

    Activity activity = null;

    ServiceConnection connection = new AlipayServiceConnection(this);

    final IRemoteServiceCallback callback = new PayServiceCallback(this);

    public final boolean startPayment(String orderInfo, Handler handler, int id, Activity activity) {
        boolean bRet = false;

        // A call made while a payment runs returns false and starts nothing; busy is cleared only
        // by PaymentRunnable when the payment ends.
        if (busy) {
            bRet = false;
        } else {
            busy = true;
            bRet = true;

            // bind the service.
            this.activity = activity;
            if (this.service == null) {
                Intent intent = new Intent(IAlixPay.class.getName());
                // Android 5 and later bind services by explicit intent only: name the installed service's package.
                intent.setPackage(activity.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
                this.activity.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            }

            // the result message always uses what = 1
            Thread pay_thread = new Thread(new PaymentRunnable(this, orderInfo, handler, 1));
            pay_thread.start();
        }

        return bRet;
    }
}
