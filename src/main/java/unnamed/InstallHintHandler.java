/*
 * Main-thread handler for AlipayHelper's install check. Every message closes the progress display,
 * and one with what 2 also shows a dialog offering the install, whose buttons go to
 * InstallConfirmListener and InstallCancelListener. PaymentTask sends that message with the order
 * string as obj.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sankuai.meituanhd.R;

/**
 * 类{@code InstallHintHandler}
 */
final class InstallHintHandler extends Handler {

    final AlipayHelper payer;

    InstallHintHandler(final AlipayHelper payer) {
        super();
        this.payer = payer;
    }

    @Override
    public final void handleMessage(Message msg) {
        String result;
        AlipayHelper alipay;
        Context context;
        AlertDialog.Builder builder;
        try {
            if (msg.what == 2) {
                payer.closeProgress();
                // The order string is handed on to the confirm listener together with the helper
                // and its context.
                result = (String) msg.obj;
                alipay = payer;
                context = payer.context;
                builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.alipay_install_hint));
                builder.setMessage(context.getString(R.string.alipay_install_msg));
                builder.setPositiveButton("安装", new InstallConfirmListener(alipay, result, context));
                builder.setNegativeButton("不安装", new InstallCancelListener(alipay));
                builder.show();
            } else {
                payer.closeProgress();
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
