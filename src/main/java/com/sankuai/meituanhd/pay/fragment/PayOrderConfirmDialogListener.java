/*
 * Handles a press in the confirm dialog: it dismisses the dialog, then sends the pay request for
 * the order fragment held by the confirm click listener that built it.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;

final class PayOrderConfirmDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PayOrderConfirmClickListener fragment;

    PayOrderConfirmDialogListener(PayOrderConfirmClickListener payorderconfirmclicklistener)
    {
        fragment = payorderconfirmclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        PayOrderFragment.sendPayRequest(fragment.fragment);
    }
}
