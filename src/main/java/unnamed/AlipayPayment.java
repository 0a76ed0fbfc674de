/*
 * Runs a payment for one order from an activity. pay decodes the encoded order string and starts
 * it on a new AlipayClient, and PaymentResultHandler reacts to the result through handler. The
 * order id and optional PayOrderInfo are kept here for that handler to pass on.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.sankuai.meituanhd.pay.bean.PayOrderInfo;

/**
 * 类{@code AlipayPayment}
 */
public final class AlipayPayment {

    String orderId;

    PayOrderInfo order;

    Activity activity;

    private Handler handler = new PaymentResultHandler(this);

    public AlipayPayment(final Activity activity, final String orderId) {
        this.orderId = orderId;
        this.activity = activity;
    }

    public AlipayPayment(final Activity activity, final String orderId, final PayOrderInfo moreInfo) {
        this(activity, orderId);
        order = moreInfo;
    }

    public final void pay(final String PayOrderInfo) {
        AlipayHelper alipay = new AlipayHelper(activity);
        // When checkInstalled returns false, pay does nothing further.
        if (alipay.checkInstalled()) {
            try {
                // start the pay.
                String mOrderinfo = new String(DecodeUtils.decode(PayOrderInfo));
                new AlipayClient().startPayment(mOrderinfo, handler, 1, activity);
            } catch (Exception ex) {
                // Decoding or start failures are shown as a short toast with the exception
                // message.
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
