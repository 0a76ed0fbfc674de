/*
 * On click, pops the newest entry off the host activity's support fragment back stack, so
 * getActivity() must be non-null when the click arrives.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class PayHelpBackClickListener
    implements android.view.View.OnClickListener
{

    final PayHelpFragment fragment;

    PayHelpBackClickListener(PayHelpFragment payhelpfragment)
    {
        fragment = payhelpfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
