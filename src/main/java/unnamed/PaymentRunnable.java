package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 类{@code PaymentRunnable}
 */
final class PaymentRunnable implements Runnable {

    final AlipayClient client;

    final String orderInfo;

    final Handler handler;

    final int messageWhat;

    PaymentRunnable(final AlipayClient client, final String orderInfo, final Handler handler, final int what) {
        this.client = client;
        this.orderInfo = orderInfo;
        this.handler = handler;
        this.messageWhat = what;
    }

    @Override
    public final void run() {
        try {
            // wait until the service is connected.
            synchronized (this.client.lock) {
                if (this.client.service == null) {
                    client.lock.wait();
                }
            }

            // register the remote service callback.
            this.client.service.registerCallback(this.client.callback);

            // start and wait for pay.
            String result = this.client.service.Pay(this.orderInfo);

            // clear the busy flag.
            this.client.busy = false;

            // remove the registered remote service callback here.
            this.client.service.unregisterCallback(this.client.callback);

            // unbind the remote service here.
            this.client.activity.unbindService(this.client.connection);

            // we finish the pay, and send the result to main thread.
            Message msg = handler.obtainMessage();
            msg.what = messageWhat;
            msg.obj = result;
            handler.sendMessage(msg);

        } catch (Exception y) {
            y.printStackTrace();

            // clear the busy flag.
            this.client.busy = false;

            // remove the registered remote service callback, if any.
            try {
                if (this.client.service != null) {
                    this.client.service.unregisterCallback(this.client.callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // unbind the remote service.
            try {
                this.client.activity.unbindService(this.client.connection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Message msg = handler.obtainMessage();
            msg.what = messageWhat;
            msg.obj = y.toString();
            handler.sendMessage(msg);
        }
    }

}
