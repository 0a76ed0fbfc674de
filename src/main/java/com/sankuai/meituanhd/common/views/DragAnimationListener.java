/*
 * Finishes a drag step in the grid. Scrolling is enabled while a move animation runs. When the
 * animation whose string matches the grid's lastAnimationTag ends, the adapter moves the dragged
 * item to the target position.
 */
package com.sankuai.meituanhd.common.views;

import android.view.animation.Animation;

import com.sankuai.meituanhd.common.base.DragAdapter;

final class DragAnimationListener implements Animation.AnimationListener {

    final DragGridView dragGridView;
    final DragAdapter adapter;

    DragAnimationListener(DragGridView dragGridView, DragAdapter adapter) {
        this.dragGridView = dragGridView;
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (animation.toString().equalsIgnoreCase(dragGridView.lastAnimationTag)) {
            adapter.move(dragGridView.startPosition, dragGridView.targetPosition);
            // The target becomes the new start, so the next step moves from here.
            dragGridView.startPosition = dragGridView.targetPosition;
            dragGridView.scrollEnabled = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        dragGridView.scrollEnabled = true;
    }
}
