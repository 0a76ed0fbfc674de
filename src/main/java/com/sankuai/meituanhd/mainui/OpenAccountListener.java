/*
 * Click handler for BaseDetailFragment's login button. It starts AccountContainer through the
 * fragment, which must be attached so getActivity supplies the context.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.account.AccountContainer;

final class OpenAccountListener implements View.OnClickListener {
    final BaseDetailFragment fragment;

    OpenAccountListener(BaseDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View paramView) {
        Intent i = new Intent(this.fragment.getActivity(), AccountContainer.class);
        this.fragment.startActivity(i);
    }
}
