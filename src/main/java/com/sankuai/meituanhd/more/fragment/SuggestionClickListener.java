/*
 * Opens one of two feedback screens from the fragment, chosen by the account service's login state
 * at click time.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.more.CustomerSuggestion;
import com.sankuai.meituanhd.more.Feedback;

final class SuggestionClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    SuggestionClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A logged-in user gets the feedback conversation; otherwise the suggestion form opens.
     */
    @Override
    public final void onClick(final View v) {
        // The login state is checked on every click, so logging in or out between clicks changes
        // which screen opens.
        if (fragment.mAccountService.isLoggedIn()) {
            final Intent localIntent = new Intent(
                    fragment.getActivity(), Feedback.class);
            fragment.startActivity(localIntent);
            // Returning here keeps the suggestion form from also opening for a logged-in user.
            return;
        }
        final Intent localIntent = new Intent(
                fragment.getActivity(), CustomerSuggestion.class);
        fragment.startActivity(localIntent);
    }
}
