/*
 * Click handler for the popup's back row: it shows the top-level items again and hides the back
 * row.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;

final class FilterPopupClickListener implements View.OnClickListener {

    final FilterPopupWindow popup;

    FilterPopupClickListener(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.showItems(popup.items, false);
    }
}
