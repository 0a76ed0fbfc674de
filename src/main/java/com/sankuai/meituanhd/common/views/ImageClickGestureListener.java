/*
 * On a confirmed single tap with an image URL set, reloads the image into the view. It shows the
 * placeholder when the loader returns nothing or only a placeholder, cancels any long press, and
 * forwards the tap to the click listener.
 */
package com.sankuai.meituanhd.common.views;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.PlaceholderDrawable;

final class ImageClickGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageClickView view;

    ImageClickGestureListener(ImageClickView view) {
        this.view = view;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (TextUtils.isEmpty(view.imageUrl)) {
            // With no URL, the tap is consumed and nothing else happens.
            return true;
        }
        
        Drawable drawable = view.imageLoader.getDrawable(view.imageUrl, view.imageView, view.imageSize);
        if (drawable == null) {
            view.imageView.setImageResource(view.placeholderResId);
        } else if (drawable instanceof PlaceholderDrawable) {
            view.imageView.setImageResource(view.placeholderResId);
        } else {
            view.imageView.setImageDrawable(drawable);
        }
        view.onLongPressCancel(null);

        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }

        return false;
    }
}
