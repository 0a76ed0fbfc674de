/*
 * Back button handler that pops the hosting activity's support fragment back stack, returning to
 * the previous entry.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    BackClickListener(FeedbackFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
