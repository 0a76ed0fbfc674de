/*
 * Closes the evaluation dialog when its back view is clicked, by calling dismiss on the fragment
 * given at construction.
 */
package com.sankuai.meituanhd.evaluate;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(EvaluateFragment evaluatefragment)
    {
        fragment = evaluatefragment;
    }

    public final void onClick(View view)
    {
        fragment.dismiss();
    }

    final EvaluateFragment fragment;
}
