package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.more.CustomerSuggestion;

final class SuggestionClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    SuggestionClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens CustomerSuggestion whether or not the account is logged in. Both branches start the
     * same activity.
     */
    @Override
    public final void onClick(final View v) {
        if (fragment.mAccountService.isLoggedIn()) {
            final Intent localIntent = new Intent(
                    fragment.getActivity(), CustomerSuggestion.class);
            fragment.startActivity(localIntent);
            return;
        }
        final Intent localIntent = new Intent(
                fragment.getActivity(), CustomerSuggestion.class);
        fragment.startActivity(localIntent);
    }
}
