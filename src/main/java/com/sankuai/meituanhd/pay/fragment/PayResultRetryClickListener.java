/*
 * Handles retry after a failed result and tracks the event first. With no order held, it jumps
 * back; otherwise it jumps to target 1 with the order's deal id. In both cases the fragment is
 * then dismissed.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.JumpType;

final class PayResultRetryClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    PayResultRetryClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_failed_category), Integer.valueOf(R.string.pay_failed_retry));
        if(fragment.order == null)
        {
            fragment.listener.onJump(JumpType.jumpBack, -1, null);
            fragment.dismiss();
            return;
        } else
        {
            Bundle bundle = new Bundle();
            // Only the deal id travels in the bundle, not the order itself.
            bundle.putString("dealId", fragment.order.getDealId());
            fragment.listener.onJump(JumpType.jump, 1, bundle);
            fragment.dismiss();
            return;
        }
    }
}
