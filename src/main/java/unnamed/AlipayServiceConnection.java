/*
 * Binder callbacks for the payment service: on connect it wraps the binder as an IAlixPay stub in
 * the client and wakes the thread waiting on the client's lock, and on disconnect it drops the
 * stub.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * 类{@code AlipayServiceConnection}
 */
final class AlipayServiceConnection implements ServiceConnection {

    final AlipayClient client;

    AlipayServiceConnection(final AlipayClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // wake up other threads.
        synchronized (client.lock) {
            client.service = IAlixPay.Stub.asInterface(service);
            // The stub is set before notify, inside the same lock, so the woken thread finds it
            // non-null.
            client.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        client.service = null;
    }
}
