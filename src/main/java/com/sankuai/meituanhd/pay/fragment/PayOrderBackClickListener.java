/*
 * On click, asks the pay order fragment's listener for a backward jump with -1 as target and no
 * bundle, the same request PayBackClickListener sends.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import unnamed.JumpType;

final class PayOrderBackClickListener
    implements android.view.View.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderBackClickListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.listener.onJump(JumpType.jumpBack, -1, null);
    }
}
