/*
 * Reacts on the main thread to the payment result that PaymentRunnable posts with what 1. A result
 * whose parseSuccess is true and whose status is 9000 moves to PayActivity fragment 5 with the
 * order id, the optional order and payment 0. Inside a PayActivity this happens in place;
 * otherwise a new PayActivity is started and the current activity finished. Any other result shows
 * its error message in a dialog, and a parse failure shows a fixed alert.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sankuai.meituanhd.pay.PayActivity;

/**
 * 类{@code PaymentResultHandler}
 */
final class PaymentResultHandler extends Handler {

    final AlipayPayment payment;

    PaymentResultHandler(final AlipayPayment payment) {
        super();
        this.payment = payment;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // obj is the raw result string from the service, or the exception text when the call
            // failed.
            String strRet = (String) msg.obj;
            switch (msg.what) {
            case 1:
                try {
                    PayResponse response = new PayResponse(strRet);
                    String resultError = response.getErrorMessage();
                    String resultStatus = response.getResultStatus();
                    // Both checks must pass, e.g. a success value of true with any status other
                    // than 9000 still leads to the error dialog.
                    boolean isSuccess = "true".equals(response.parseSuccess()) && "9000".equals(resultStatus);
                    if (isSuccess) {
                        // Inside PayActivity the switch goes through onJump, so no new activity is
                        // started.
                        if (payment.activity instanceof PayActivity) {
                            Bundle args = new Bundle();
                            if (payment.order != null) {
                                args.putSerializable("order", payment.order);
                            }
                            args.putString("orderId", payment.orderId);
                            args.putInt("payment", 0);
                            ((PayActivity) payment.activity).onJump(JumpType.jump, 5, args);
                        } else {
                            // Outside PayActivity the same values go as intent extras, and the
                            // current activity is finished so it is left off the back stack.
                            Intent it = new Intent(payment.activity, PayActivity.class);
                            it.putExtra("fragmentId", 5);
                            if (payment.order != null) {
                                it.putExtra("order", payment.order);
                            }
                            it.putExtra("orderId", payment.orderId);
                            it.putExtra("payment", 0);
                            payment.activity.startActivity(it);
                            payment.activity.finish();
                        }
                    } else {
                        Activity activity = payment.activity;
                        AlertDialog mDialog = new AlertDialog.Builder(activity).create();
                        mDialog.setIcon(0);
                        mDialog.setTitle("提示");
                        mDialog.setMessage(resultError);
                        mDialog.setCanceledOnTouchOutside(true);
                        // Skipped while the activity is finishing, so no window is attached to an
                        // activity that is going away.
                        if (!activity.isFinishing()) {
                            mDialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or navigation falls back to a generic alert.
                    DialogUtils.showAlert(payment.activity, "提示", "支付出错了", 0);
                }
            // case 1 runs on into default, which only breaks.
            default:
                break;
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
