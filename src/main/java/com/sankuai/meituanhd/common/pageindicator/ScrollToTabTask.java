package com.sankuai.meituanhd.common.pageindicator;

import android.view.View;

/**
 * Scrolls the indicator so that the given tab is centred, then forgets itself as the pending task.
 */
final class ScrollToTabTask implements Runnable {
    final TabPageIndicator indicator;
    final View tab;

    ScrollToTabTask(TabPageIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public final void run() {
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
        indicator.updateTask = null;
    }
}
