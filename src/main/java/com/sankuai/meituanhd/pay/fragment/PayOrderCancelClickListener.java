/*
 * On click, sends the pay request at once through PayOrderFragment.sendPayRequest, with no
 * confirmation dialog in between.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class PayOrderCancelClickListener
    implements android.view.View.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderCancelClickListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        PayOrderFragment.sendPayRequest(fragment);
    }
}
