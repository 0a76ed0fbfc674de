/*
 * Opens voucher handling on the pay order screen, choosing by the fragment's noCoupon flag. With
 * no coupon applied, it starts VoucherVerifier for a result and passes the order. Otherwise it
 * asks for confirmation, with negativeListener and positiveListener as the two button handlers.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;
import com.sankuai.meituanhd.vouchers.VoucherVerifier;

import unnamed.DialogUtils;

final class PayOrderVoucherClickListener
    implements android.view.View.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderVoucherClickListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.noCoupon)
        {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), VoucherVerifier.class);
            intent.putExtra("order", fragment.order);
            // The result comes back to this fragment with request code 0.
            fragment.startActivityForResult(intent, 0);
            return;
        } else
        {
            // Ask before removing the voucher already applied
            PayDialogContainerFragment.showDialog(DialogUtils.createAlertWithButtons(fragment.getActivity(), "\u53d6\u6d88\u4f7f\u7528\u4ee3\u91d1\u5238", "\u786e\u8ba4\u53d6\u6d88\u4f7f\u7528\u6b64\u4ee3\u91d1\u5238?", R.drawable.icon_dialog_error, "\u786e\u5b9a", "\u53d6\u6d88", fragment.negativeListener, fragment.positiveListener), fragment.getFragmentManager());
            return;
        }
    }
}
