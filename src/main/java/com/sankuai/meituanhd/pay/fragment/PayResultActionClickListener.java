/*
 * Forwards a click on its view to the pay result fragment's loadOrderDetail, with no tracking or
 * checks of its own.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class PayResultActionClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    PayResultActionClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.loadOrderDetail();
    }
}
