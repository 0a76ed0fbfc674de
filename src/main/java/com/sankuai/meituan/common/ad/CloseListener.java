package com.sankuai.meituan.common.ad;

/**
 * Told when the user closes the banner with its close button.
 */
public interface CloseListener {

    void onClose();
}
