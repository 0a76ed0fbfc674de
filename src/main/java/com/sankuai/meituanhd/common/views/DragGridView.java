/*
 * Lets the user reorder grid items by dragging. A down event installs a long-press listener. Once
 * dragPosition is 0 or more, the first move snapshots that cell into a floating ImageView added
 * through WindowManager and hides the cell. Each later move places the floating image under the
 * pointer and may auto-scroll. Through animateReorder, it also slides the passed cells one slot
 * toward the drag origin. On up, the adapter either exchanges the dragged and target positions or
 * just refreshes; cancel and detach remove the floating image and show the hidden item again.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.sankuai.meituanhd.common.base.DragAdapter;

import roboguice.util.Ln;

public class DragGridView extends GridView {
	int viewOffsetX, viewOffsetY;
	int downX;
	int downY;
	/**
	 * Index of the dragged item; -1 means no drag is active, and onTouchEvent then falls through
	 * to normal GridView handling.
	 */
	int dragPosition = -1;
	private int movePosition;
	int targetPosition;
	private int offsetX;
	private int offsetY;
	int baseX;
	int baseY;
	int rowStart = -1;
	int columnCount = 2;
	private int itemCount;
	int lastVisibleIndex = -1;
	String lastAnimationTag;
	private ImageView dragImageView = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	int totalCount;
	PositionProvider bottomListener;
	int headerCount;
	/**
	 * headerHeight and footerHeight of -1 make animateReorder measure vertical travel from the
	 * down point rather than from these heights.
	 */
	int footerHeight;
	int headerHeight;
	boolean dragStarted = false;
	boolean scrollEnabled = false;
	int dragOffset;
	int viewBottom;
	int pendingIndex;
	int startPosition;
	boolean longPressFlag = false;

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	private void removeDragView() {
		if (this.dragImageView != null) {
			this.windowManager.removeView(this.dragImageView);
			this.dragImageView = null;
		}
	}

	/**
	 * Scrolls 150 px over one second when the pointer is within 60 px of viewBottom or above
	 * getTop(); if the end in that direction is already visible it settles on that end instead.
	 * The smooth-scroll calls need API level 8, and any exception is logged and dropped so a
	 * failed scroll does not end the drag.
	 */
	private void autoScroll(int newY) {
		try {
			if (Build.VERSION.SDK_INT >= 8) {
				if (newY > this.viewBottom - 60) {
					if (getLastVisiblePosition() != this.itemCount - 1)
						smoothScrollBy(150, 1000);
					else
						smoothScrollToPosition(getLastVisiblePosition());
				} else if (newY < getTop()) {
					if (getFirstVisiblePosition() != 0)
						smoothScrollBy(-150, 1000);
					else
						smoothScrollToPosition(getFirstVisiblePosition());
				}
			}
		} catch (Exception e) {
			Ln.d(e);
		}
	}

	private void animateReorder(int newX, int newY) {

		DragAdapter adapter = (DragAdapter) getAdapter();
		itemCount = adapter.getCount();
		float offsetX;
		float offsetY;

		autoScroll(newY);
		int newPosition = pointToPosition(newX, newY);
		// First index of the row holding the last visible item, e.g. last visible 9 with 2 columns
		// gives 8.
		rowStart = getLastVisiblePosition()
				- getLastVisiblePosition() % columnCount;
		lastVisibleIndex = getLastVisiblePosition()
				- getFirstVisiblePosition() - headerCount;

		int headerFootOffset1 = (headerHeight == -1) ? newY - this.downY
				: newY - headerHeight - dragOffset;
		int headerFootOffset2 = (footerHeight == -1) ? newY - this.downY
				: newY - footerHeight - dragOffset;

		// A pointer over another item targets that item. Otherwise, if the dragged item sits at
		// the last visible slot or at the start of the last row, the last visible item becomes the
		// target once the pointer has travelled at least dragOffset.
		if ((newPosition != INVALID_POSITION)
				&& (newPosition != this.dragPosition))
			this.targetPosition = newPosition;
		else if ((this.lastVisibleIndex != -1)
				&& (this.dragPosition == (this.lastVisibleIndex + getFirstVisiblePosition()))
				&& (headerFootOffset1 >= dragOffset)) {
			targetPosition = getLastVisiblePosition();
		} else if ((this.rowStart != -1)
				&& (this.dragPosition == (this.rowStart + getFirstVisiblePosition()))
				&& (headerFootOffset2 >= dragOffset)) {
			targetPosition = getLastVisiblePosition();
		}
		// A target at the final adapter index stops this move without animating.
		if (this.targetPosition == (totalCount - 1))
			return;

		// Each move re-runs the animation chain from the starting position, so dragPosition is
		// reset before dx is computed.
		if (this.dragPosition != startPosition)
			this.dragPosition = startPosition;

		int dx = this.targetPosition - this.dragPosition;
		if ((this.dragPosition != startPosition)
				&& (this.dragPosition == this.targetPosition))
			dx = 0;
		if (dx != 0) {
			int direction = 1;
			if (dx < 0)
				direction = -1;
			dx = Math.abs(dx);
			// Steps one slot at a time toward the target, sliding each passed item one slot back.
			// With 2 columns, dragging from 1 to 3: item 2 starts a new row, so it moves right 1
			// and up 1 into slot 1; item 3 shares a row with 2, so it moves left 1 into slot 2.
			// Offsets are multiples of the item's own size.
			for (int i = 0; i < dx; i++) {
				if (direction > 0) {
					movePosition = (this.dragPosition + 1);
					offsetX = (this.dragPosition / columnCount == movePosition
							/ columnCount) ? -1 : (columnCount - 1);
					offsetY = (this.dragPosition / columnCount == movePosition
							/ columnCount) ? 0 : -1;
				} else {
					movePosition = (this.dragPosition - 1);
					offsetX = (this.dragPosition / columnCount == movePosition
							/ columnCount) ? 1 : (1 - columnCount);
					offsetY = (this.dragPosition / columnCount == movePosition
							/ columnCount) ? 0 : 1;
				}
				ViewGroup v = (ViewGroup) getChildAt(movePosition
						- getFirstVisiblePosition());
				TranslateAnimation a = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, offsetX,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, offsetY);

				// Fill-after keeps each shifted item at its new place once the 150 ms animation
				// ends.
				a.setFillAfter(true);
				a.setDuration(150L);
				// A passed item that is off screen has no child view, so the chain stops there.
				if (v == null) {
					return;
				}
				v.startAnimation(a);
				this.dragPosition = movePosition;
				if (this.dragPosition == this.targetPosition) {
					this.lastAnimationTag = a.toString();
				}
				a.setAnimationListener(new DragAnimationListener(this,adapter));
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		int i = event.getAction();
		// On ACTION_DOWN a fresh long-press listener bound to this event is installed, and false
		// is returned so the grid does not take the gesture; other actions use GridView's own
		// logic.
		if (i == 0) {
			OnItemLongClickListener longClickListener = new DragLongClickListener(
					this, event);
			setOnItemLongClickListener(longClickListener);
		} else {
			flag = super.onInterceptTouchEvent(event);
		}
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = true;
		int newX = (int) ev.getX();
		int newY = (int) ev.getY();
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (this.dragPosition >= 0 && this.dragImageView == null)) {
			ViewGroup oView = (ViewGroup) getChildAt(this.dragPosition
					- getFirstVisiblePosition());
			if (oView != null && dragPosition != totalCount) {
				oView.destroyDrawingCache();
				oView.setDrawingCacheEnabled(true);
				oView.setDrawingCacheBackgroundColor(0);
				Bitmap bitmap = Bitmap.createBitmap(oView
						.getDrawingCache(true));
				int curX = this.downX;
				int curY = this.downY;
				removeDragView();
				this.windowParams = new WindowManager.LayoutParams();
				// Gravity differs by API level. The position puts the image under the down point,
				// e.g. down at (120, 300) with view offset (40, 50) and base (0, 100) gives (80,
				// 350).
				if (Build.VERSION.SDK_INT <= 10) {
					this.windowParams.gravity = (Gravity.LEFT | Gravity.TOP);
				} else {
					this.windowParams.gravity = Gravity.LEFT;
				}
				this.windowParams.x = (curX - viewOffsetX + this.baseX);
				this.windowParams.y = (curY - viewOffsetY + this.baseY);
				this.windowParams.height = -2;
				this.windowParams.width = -2;
				this.windowParams.flags = 408;
				this.windowParams.format = -3;
				this.windowParams.windowAnimations = 0;
				ImageView oImageVIew = new ImageView(getContext());
				oImageVIew.setImageBitmap(bitmap);
				this.windowManager = ((WindowManager) getContext()
						.getSystemService("window"));
				this.windowManager.addView(oImageVIew, this.windowParams);
				this.dragImageView = oImageVIew;
				DragAdapter dragAdapter = (DragAdapter) getAdapter();
				dragAdapter.setShowDragItem(false);
				oView.setVisibility(View.GONE);
				this.scrollEnabled = false;

			}
		}
		if (this.dragImageView != null && this.dragPosition != -1) {

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				autoScroll(newY);
				break;
			// Drop: the item under the finger, if any, becomes the target. No move, or a target at
			// the last visible item, only refreshes the adapter; otherwise the adapter exchanges
			// the two positions.
			case MotionEvent.ACTION_UP:
				removeDragView();
				int newPosition = pointToPosition(newX, newY);
				if (newPosition != INVALID_POSITION)
					targetPosition = newPosition;
				DragAdapter dragAdapter = (DragAdapter) getAdapter();
				dragAdapter.setShowDragItem(true);
				if (dragPosition == targetPosition || targetPosition == getLastVisiblePosition())
					dragAdapter.notifyDataSetChanged();
				else
					dragAdapter.exchange(dragPosition, targetPosition);
				this.dragPosition = -1;
				return handled;

			case MotionEvent.ACTION_MOVE:
				if (!(dragStarted)) {
					this.offsetX = (newX - this.downX);
					this.offsetY = (newY - this.downY);
					dragStarted = true;
				}

				if (this.dragImageView != null) {
					this.windowParams.alpha = 0.9F;
					this.windowParams.x = (newX - this.viewOffsetX + this.baseX);
					this.windowParams.y = (newY - this.viewOffsetY + this.baseY);
					this.windowManager.updateViewLayout(this.dragImageView,
							this.windowParams);
				}

				if (!this.scrollEnabled)
					animateReorder(newX, newY);
				break;
			// Cancel restores the hidden item and redraws without reordering.
			case MotionEvent.ACTION_CANCEL:
				removeDragView();
				DragAdapter cancelAdapter = (DragAdapter) getAdapter();
				cancelAdapter.setShowDragItem(true);
				cancelAdapter.notifyDataSetChanged();
				this.dragPosition = -1;
				return handled;
			default:
				break;
			}
			return handled;
		}
		handled = super.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this the floating image would stay in the window after the grid is gone.
		if (this.dragImageView != null) {
			removeDragView();
			((DragAdapter) getAdapter()).setShowDragItem(true);
		}
		this.dragPosition = -1;
	}

	public void setGetBottomListener(PositionProvider pGetBottomListener) {
		this.bottomListener = pGetBottomListener;
	}

	public void setLongFlag(boolean longFlag) {
		this.longPressFlag = longFlag;
	}
}
