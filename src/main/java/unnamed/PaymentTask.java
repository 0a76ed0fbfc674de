/*
 * Background job for AlipayHelper: it checks for an update, downloads the package when checkUpdate
 * returns a value, then posts what 2 with the order string to the helper's handler, the code
 * InstallHintHandler answers with the install dialog.
 */
package unnamed;

import android.os.Message;

/**
 * 类{@code PaymentTask}
 */
final class PaymentTask implements Runnable {

    final AlipayHelper payer;

    final String orderInfo;

    PaymentTask(final AlipayHelper payer, final String orderInfo) {
        this.payer = payer;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        String hasInstalled = payer.checkUpdate(null);
        // A null result skips the download; the message below is sent either way.
        if (hasInstalled != null) {
            payer.downloadApk(payer.context, hasInstalled, orderInfo);
        }
        Message msg = new Message();
        msg.what = 2;
        msg.obj = orderInfo;
        payer.handler.sendMessage(msg);
    }
}
