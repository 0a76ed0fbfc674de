/*
 * Sends the user from the result screen to the deal list. It tracks the event, builds a VIEW
 * intent for a URI whose path is MainActivity.dealTabTag, starts it, and finishes the current
 * activity.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class PayResultDealListClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    private PayResultDealListClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    PayResultDealListClickListener(PayResultFragment payresultfragment, byte byte0)
    {
        this(payresultfragment);
    }

    @Override
    public final void onClick(View view)
    {
        fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_success_category), Integer.valueOf(R.string.pay_success_jump2deallist));
        Uri uri = (new UriBuilderWrapper()).appendPath(MainActivity.dealTabTag).build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
        // Finishing after startActivity keeps the result screen from staying behind the deal list.
        fragment.getActivity().finish();
    }
}
