/*
 * Feeds every touch to the gesture detector. It consumes a down event only while the view's
 * longPress flag is set; every other event returns false and passes on.
 */
package com.sankuai.meituanhd.common.views;

import android.view.MotionEvent;
import android.view.View;

final class ImageClickTouchListener implements View.OnTouchListener {

    final ImageClickView view;

    ImageClickTouchListener(ImageClickView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        view.gestureDetector.onTouchEvent(event);

        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.longPress) {
                    handled = true;
                }
                break;
            default:
                break;
        }

        return handled;
    }
}
