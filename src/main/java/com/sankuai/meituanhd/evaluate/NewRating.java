/*
 * Draws five stars in a row from two shared bitmaps, on top of whatever ImageView draws. Stars up
 * to the rating are filled and the rest are empty. The minimum size is one star high and five
 * stars wide.
 */
package com.sankuai.meituanhd.evaluate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sankuai.meituanhd.R;

public class NewRating extends ImageView
{
	private int rating;
	private final int starHeight;
	private final int starWidth;
	private static Bitmap emptyStarBitmap;
	private static Bitmap starBitmap;

	public NewRating(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public NewRating(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		// Each constructor decodes both bitmaps into the static fields. The star size is taken
		// from the filled bitmap only.
		starBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.star_small);
		emptyStarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.star_small_unselect);
		this.starHeight = starBitmap.getHeight();
		this.starWidth = starBitmap.getWidth();
		setMinimumHeight(this.starHeight);
		setMinimumWidth(5 * this.starWidth);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Star i is drawn at x = starWidth * (i - 1). With rating 3, stars 1 to 3 are filled and
		// stars 4 and 5 are empty; a rating of 0 or less leaves all empty, and 5 or more fills
		// all.
		for (int i = 1;; i++)
		{
			if (i > 5)
				return;
			float x = (0 + this.starWidth * (i - 1));
			float y = 0.0F;
			if (i > this.rating)
			{
				Bitmap emptyStar = emptyStarBitmap;
				canvas.drawBitmap(emptyStar, x, y, null);
			} else
			{
				Bitmap fullStar = starBitmap;
				canvas.drawBitmap(fullStar, x, y, null);
			}
		}
	}

	public void setRating(int rating)
	{
		this.rating = rating;
		// invalidate schedules a redraw, so onDraw picks up the new rating.
		invalidate();
	}
}
