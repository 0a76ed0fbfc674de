package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PayResultBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final PayResultFragment fragment;

    PayResultBackKeyListener(PayResultFragment payresultfragment)
    {
        fragment = payresultfragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // The activity finishes on both key down and key up, and returning false still lets the
        // dialog handle the key.
        if(i == KeyEvent.KEYCODE_BACK)
            fragment.getActivity().finish();
        return false;
    }
}
