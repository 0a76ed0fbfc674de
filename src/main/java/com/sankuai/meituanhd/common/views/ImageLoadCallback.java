/*
 * Image load callback that holds its view through a weak reference, so a pending load doesn't keep
 * the view alive. On error it shows the placeholder if the view still exists.
 */
package com.sankuai.meituanhd.common.views;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import unnamed.ImageCallback;

final class ImageLoadCallback implements ImageCallback {

    WeakReference<ImageClickView> viewRef;

    public ImageLoadCallback(ImageClickView view) {
        viewRef = new WeakReference<ImageClickView>(view);
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        viewRef.get();
    }

    @Override
    public final void onError(Exception ex) {
        ImageClickView view = viewRef.get();
        if (view != null) {
            view.showPlaceholder();
        }
    }
}
