/*
 * Hides the fragment's alpha overlay when run, keeping its layout space; the null check lets it
 * run before the overlay exists.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final CitiesFragment fragment;

    private HideViewRunnable(CitiesFragment fragment) {
        this.fragment = fragment;
    }

    HideViewRunnable(CitiesFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void run() {
        if (fragment.alphaOverlay != null) {
            fragment.alphaOverlay.setVisibility(View.INVISIBLE);
        }
    }

}
