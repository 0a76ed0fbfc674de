/*
 * Opens the PayHelp activity from the fragment when clicked, passing the integer extra "from" set
 * to 1.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.pay.PayHelp;

final class PayHelpClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    PayHelpClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The intent is built from the fragment's activity, so the fragment must be attached when
        // the click arrives.
        final Intent localIntent = new Intent(
                fragment.getActivity(), PayHelp.class);
        localIntent.putExtra("from", 1);
        fragment.startActivity(localIntent);
    }
}
