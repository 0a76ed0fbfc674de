/*
 * Callback pair for resetting a page and reporting its progress.
 */
package com.sankuai.meituanhd.common.views;

public interface PageStateListener {

    void onReset();

    void onProgress(int progress);
}
