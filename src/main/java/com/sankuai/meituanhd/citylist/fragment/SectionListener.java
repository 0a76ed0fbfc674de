/*
 * Connects the letter bar to the list. A touched letter jumps the list to that section and shows
 * the letter in the overlay; releasing the bar schedules the overlay hide.
 */
package com.sankuai.meituanhd.citylist.fragment;

import com.sankuai.meituanhd.common.views.PageStateListener;

final class SectionListener implements PageStateListener {
    final CitiesFragment owner;

    SectionListener(CitiesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReset() {
        // The bar is ignored before the adapter exists. The bar is also made untouchable during a
        // search by filterCities.
        if (this.owner.cityAdapter != null) {
            this.owner.letterTouched = false;
            this.owner.handler.removeCallbacks(this.owner.hideOverlayTask);
            // Re-posting after removal keeps a single hide pending, which runs 500 ms after
            // release.
            this.owner.handler.postDelayed(this.owner.hideOverlayTask, 500);
        }
    }

    @Override
    public final void onProgress(int sectionIndex) {
        if (this.owner.cityAdapter != null) {
            // Puts the first row of the section flush with the top of the list, at offset 0.
            this.owner.cityListView.setSelectionFromTop(
                    this.owner.cityAdapter.getPositionForSection(sectionIndex), 0);
            this.owner.alphaOverlay.setText(this.owner.cityAdapter.getSectionName(sectionIndex));
            // The flag makes ScrollListener keep the overlay visible while the jump scrolls the
            // list.
            this.owner.letterTouched = true;
            this.owner.alphaOverlay.setVisibility(0);
        }
    }
}
