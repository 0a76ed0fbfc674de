/*
 * Draws a bitmap at its own size, shrunk around its centre when scale is below 0.999, using an
 * optional Paint set through setPaint.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DragView extends View
{
  private Bitmap bitmap;
  private Paint paint;
  private float scale = 1.0F;

  public DragView(Context context, Bitmap bitmap)
  {
    super(context);
    this.bitmap = bitmap;
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // The bitmap is recycled here, so neither this view nor any other can draw it after detach.
    this.bitmap.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Centres the shrunken bitmap, e.g. width 200 at scale 0.8 is shifted by 20px. The height
    // offset is computed likewise.
    if (this.scale < 0.999F) {
      float f = (this.bitmap.getWidth() - this.scale * this.bitmap.getWidth()) / 2.0F;
      float g = (this.bitmap.getHeight() - this.scale * this.bitmap.getHeight()) / 2.0F;
      canvas.translate(f, g);
      canvas.scale(this.scale, this.scale);
    }
    canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The measured size is the bitmap's size, whatever the parent offers.
    setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
  }

  public void setPaint(Paint paint)
  {
    this.paint = paint;
    invalidate();
  }
}
