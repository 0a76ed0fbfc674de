/*
 * Callback for an ad image load. A successful load sends empty message 5 to the view's handler, so
 * AdHandler shows the banner on the handler's thread; a failed load does nothing.
 */
package com.sankuai.meituan.common.ad;

import android.graphics.drawable.Drawable;

import unnamed.ImageCallback;

/**
 * Shows the banner once an ad image has arrived.
 */
final class ImageLoadCallback implements ImageCallback {

    final AdView view;

    ImageLoadCallback(AdView view, byte flag) {
        this.view = view;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        view.handler.sendEmptyMessage(5);
    }

    @Override
    public void onError(Exception e) {
    }
}
