/*
 * Send button handler for the suggestion screen. It hides the keyboard first, then starts the send
 * through CustomerSuggestionFragment.sendSuggestion.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class SuggestionSubmitClickListener implements View.OnClickListener {
    final CustomerSuggestionFragment fragment;

    SuggestionSubmitClickListener(CustomerSuggestionFragment suggestionFragment) {
        fragment = suggestionFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideKeyboard();
        CustomerSuggestionFragment.sendSuggestion(fragment);
    }
}
