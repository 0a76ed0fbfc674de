/*
 * Posted after a list swap, this task moves the popup's selection back to the first row.
 */
package com.sankuai.meituanhd.common.views;

final class ScrollToTopTask implements Runnable {

    final FilterPopupWindow popup;

    ScrollToTopTask(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.setSelection(0);
    }
}
