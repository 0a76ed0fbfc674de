/*
 * Posted once the popup is built, this task sizes the popup to its top-level item count.
 */
package com.sankuai.meituanhd.common.views;

final class FilterPopupShowTask implements Runnable {

    final FilterPopupWindow popup;

    FilterPopupShowTask(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.updateHeight(popup.items.size());
    }
}
