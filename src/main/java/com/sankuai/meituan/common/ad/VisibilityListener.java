package com.sankuai.meituan.common.ad;

/**
 * Told each time the ad view's visibility is set.
 */
public interface VisibilityListener {

    void onVisibilityChanged(int visibility);
}
