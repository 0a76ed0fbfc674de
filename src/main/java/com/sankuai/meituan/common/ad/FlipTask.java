package com.sankuai.meituan.common.ad;

/**
 * Starts the automatic flipping when there is more than one ad.
 */
final class FlipTask implements Runnable {

    final AdView view;

    FlipTask(AdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.flipper.getChildCount() > 1) {
            view.flipper.startFlipping();
        }
    }
}
