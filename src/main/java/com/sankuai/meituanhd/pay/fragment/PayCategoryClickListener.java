package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

final class PayCategoryClickListener
    implements android.view.View.OnClickListener
{

    final PayFragment fragment;

    PayCategoryClickListener(PayFragment payfragment)
    {
        fragment = payfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Records the finish event, then ends payment through jumpWithOrder, the same call the
        // alipaywap return URL triggers.
        fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_pay_category), Integer.valueOf(R.string.pay_pay_finish));
        fragment.jumpWithOrder();
    }
}
