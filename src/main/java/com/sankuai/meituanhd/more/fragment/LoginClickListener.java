/*
 * Sign-in click handler that starts AccountContainer with the extra "from" set to 1. It calls the
 * fragment's startActivityForResult with request code 0, so the result returns to MoreFragment.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.account.AccountContainer;

final class LoginClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    LoginClickListener(MoreFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        Intent calliIntent = new Intent(fragment.getActivity(), AccountContainer.class);
        calliIntent.putExtra("from", 1);
        fragment.startActivityForResult(calliIntent, 0);
    }
}
