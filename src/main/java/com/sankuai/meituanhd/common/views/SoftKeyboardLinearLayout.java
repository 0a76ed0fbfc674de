package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard shows (the layout shrinks: true)
 * or hides (it grows back: false).
 */
public class SoftKeyboardLinearLayout extends LinearLayout {

    private ToggleListener listener;

    public SoftKeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh > 0 && h != oldh) {
            listener.onToggle(h < oldh);
        }
    }
}
