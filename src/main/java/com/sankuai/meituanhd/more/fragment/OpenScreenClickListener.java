package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;

/** Opens one of the More screen's entries (gift card, vouchers, other apps) as its own activity. */
final class OpenScreenClickListener implements View.OnClickListener {

    final MoreFragment fragment;
    final Class<?> screen;

    OpenScreenClickListener(MoreFragment fragment, Class<?> screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public final void onClick(final View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
    }
}
