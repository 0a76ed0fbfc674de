/*
 * On click, shows a two-button alert holding the given message. The first listener passed,
 * PayOrderConfirmDialogListener, sends the pay request; the second is null.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.DialogUtils;

final class PayOrderConfirmClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Text handed to the alert, fixed at construction.
     */
    final String message;
    final PayOrderFragment fragment;

    PayOrderConfirmClickListener(PayOrderFragment payorderfragment, String s)
    {
        fragment = payorderfragment;
        message = s;
    }

    @Override
    public final void onClick(View view)
    {
        PayDialogContainerFragment.showDialog(DialogUtils.createAlertWithButtons(fragment.getActivity(), null, message, 0, "\u786e\u8ba4", "\u53d6\u6d88", new PayOrderConfirmDialogListener(this), null), fragment.getFragmentManager());
    }
}
