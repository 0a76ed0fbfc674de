/*
 * On click, opens the system dialer with a fixed tel: number through ACTION_DIAL, which shows the
 * number without placing the call.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PayResultCallClickListener
    implements android.view.View.OnClickListener
{

    final PayResultFragment fragment;

    PayResultCallClickListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Uri uri = Uri.parse("tel:4000000000");
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        fragment.startActivity(intent);
    }
}
