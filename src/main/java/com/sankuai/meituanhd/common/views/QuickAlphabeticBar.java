/*
 * Draws its letters top to bottom in equal cells and maps a touch's height to a letter index.
 * Touch events go to the PageStateListener only while the bar is touchable, has a listener and has
 * letters. Otherwise the event is declined so it can pass to other views.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of section letters. While touchable, touching or moving over a letter reports its
 * index through onProgress, and lifting the finger reports onReset.
 */
public class QuickAlphabeticBar extends View {
    private String[] alphas = new String[0];
    private PageStateListener listener;
    private boolean touchable = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(PageStateListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setAlphas(String[] alphas) {
        this.alphas = alphas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphas.length == 0) {
            return;
        }
        // Each letter gets an equal share of the height; for example, 520 pixels and 26 letters
        // give cells of 20.
        float cell = (float) getHeight() / alphas.length;
        // Text is 80% of the cell or of the width, whichever is smaller, so a narrow bar still
        // fits its letters.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < alphas.length; i++) {
            // The baseline sits 0.8 of a cell into slot i; with 20-pixel cells, letter 0 is drawn
            // at 16 and letter 1 at 36.
            canvas.drawText(alphas[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || listener == null || alphas.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch height scales to an index; for example, y 105 on a 520-pixel bar of 26
                // letters gives 5.25, which becomes 5.
                int index = (int) (event.getY() * alphas.length / getHeight());
                // Clamping keeps drags above or below the bar on the first or last letter.
                listener.onProgress(Math.max(0, Math.min(alphas.length - 1, index)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onReset();
                return true;
            default:
                // Other actions are still consumed, so the gesture stays with this view.
                return true;
        }
    }
}
