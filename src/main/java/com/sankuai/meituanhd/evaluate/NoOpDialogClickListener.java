/*
 * A dialog button listener whose click does nothing, so the success alert's button only closes the
 * dialog, which Android does by default.
 */
package com.sankuai.meituanhd.evaluate;

import android.content.DialogInterface;

final class NoOpDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogClickListener(EvaluateFragment evaluatefragment)
    {
        fragment = evaluatefragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final EvaluateFragment fragment;
}
