/*
 * A dialog button handler that only dismisses its dialog, whatever button index it receives, and
 * leaves the order fragment untouched.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;

final class PayOrderDismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderDismissDialogListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
