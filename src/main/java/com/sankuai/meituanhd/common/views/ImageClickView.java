package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sankuai.meituanhd.R;

import roboguice.RoboGuice;

import unnamed.ImageCallback;
import unnamed.ImageManager;
import unnamed.PlaceholderDrawable;

/**
 * An image loaded from a URL through ImageManager, with a placeholder while it is missing. A tap
 * loads it again and is reported to the click listener.
 */
public class ImageClickView extends FrameLayout {
    String imageUrl;
    ImageManager imageLoader;
    ImageView imageView;
    /** Callback of each load; the name is the one the loaders use. */
    ImageCallback imageSize = new ImageLoadCallback(this);
    int placeholderResId = R.drawable.bg_image_placeholder;
    View.OnClickListener clickListener;
    GestureDetector gestureDetector;
    boolean longPress;

    public ImageClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new ImageClickGestureListener(this));
        setOnTouchListener(new ImageClickTouchListener(this));
        showPlaceholder();
    }

    /**
     * A null loader is taken from the injector.
     */
    public void setImageUrl(ImageManager loader, String url) {
        imageLoader = loader != null ? loader : RoboGuice.getInjector(getContext()).getInstance(ImageManager.class);
        imageUrl = url;
        Drawable drawable = imageLoader.getDrawable(url, imageView, imageSize);
        if (drawable == null || drawable instanceof PlaceholderDrawable) {
            showPlaceholder();
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setOnClickNotifyListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    void onLongPressCancel(MotionEvent e) {
        longPress = false;
    }

    void showPlaceholder() {
        imageView.setImageResource(placeholderResId);
    }
}
