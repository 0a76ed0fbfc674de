/*
 * On click, asks the result fragment's listener for an outward jump, jumpOut, with -1 as target
 * and no bundle, unlike the back jumps elsewhere.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import unnamed.JumpType;

final class PayResultCloseClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    PayResultCloseClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.listener.onJump(JumpType.jumpOut, -1, null);
    }
}
