package com.sankuai.meituan.common.ad;

/**
 * Visibility listener that the ad view keeps for itself; it takes no action.
 */
final class LoadCallback implements VisibilityListener {

    final AdView view;

    LoadCallback(AdView view) {
        this.view = view;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }
}
