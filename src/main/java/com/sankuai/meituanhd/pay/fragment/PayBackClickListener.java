/*
 * Turns a click on its view into a backward jump on the pay fragment's jumpListener, with -1 as
 * target and no bundle.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import unnamed.JumpType;

final class PayBackClickListener
    implements android.view.View.OnClickListener
{

    final PayFragment fragment;

    PayBackClickListener(PayFragment payfragment)
    {
        fragment = payfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.jumpListener.onJump(JumpType.jumpBack, -1, null);
    }
}
