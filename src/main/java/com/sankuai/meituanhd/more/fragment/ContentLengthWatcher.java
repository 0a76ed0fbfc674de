/*
 * Watches the suggestion input to keep the send button, the remaining-character counter and the
 * input's minimum height in step with its text.
 */
package com.sankuai.meituanhd.more.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ContentLengthWatcher implements TextWatcher {
    final FeedbackFragment fragment;

    ContentLengthWatcher(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The counter shows only once the input passes two lines; three lines show it, two hide
        // it.
        if (fragment.suggestionInput.getLineCount() > 2) {
            fragment.wordCountView.setVisibility(View.VISIBLE);
        } else {
            fragment.wordCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        int l = fragment.suggestionInput.getText().length();
        // Below four lines the minimum height is line height times line count plus 5, so 30 px
        // lines and 2 lines give 65. From four lines on, the last value set stays.
        if (fragment.suggestionInput.getLineCount() < 4) {
            fragment.suggestionInput.setMinHeight(fragment.suggestionInput.getLineHeight() * fragment.suggestionInput.getLineCount() + 5);
        }
        if (l > 0) {
            fragment.sendButton.setEnabled(true);
        } else {
            fragment.sendButton.setEnabled(false);
        }
        // The remaining count is 200 minus the length, so 150 characters show 50.
        fragment.wordCountView.setText(String.valueOf(200 - l));
    }
}
