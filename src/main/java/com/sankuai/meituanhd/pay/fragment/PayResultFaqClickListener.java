/*
 * On click, records the FAQ event and opens PayFAQActivity through an explicit intent built on the
 * application context. Unlike the deal-list button, this leaves the result screen open beneath it.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.PayFAQActivity;

final class PayResultFaqClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    PayResultFaqClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_failed_category), Integer.valueOf(R.string.pay_failed_faq));
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), PayFAQActivity.class);
        fragment.startActivity(intent);
    }
}
