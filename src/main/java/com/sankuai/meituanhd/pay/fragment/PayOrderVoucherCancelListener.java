/*
 * Removes an applied voucher when its dialog button is pressed. The card code is cleared, the
 * token update gets the empty code with a value of 0, the amount is recomputed from the order's
 * total fee, fee and balance with no coupon, and the removal is tracked.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;

import com.sankuai.meituanhd.R;

final class PayOrderVoucherCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderVoucherCancelListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.cardCode = "";
        fragment.updateToken(fragment.cardCode, 0.0D);
        PayOrderFragment.updatePayAmountWithoutCoupon(fragment, fragment.order.getTotalFee(), fragment.order.getFee(), fragment.order.getBalance(), 0.0D);
        fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_payorder_category), Integer.valueOf(R.string.pay_payorder_voucher_cancel));
    }
}
