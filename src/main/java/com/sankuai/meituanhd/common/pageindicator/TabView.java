/*
 * Single tab in TabPageIndicator that shows a title and an icon and remembers its page position
 * for click handling. bind must run before the first measure pass, because onMeasure reads the
 * indicator's tabMaxWidth.
 */
package com.sankuai.meituanhd.common.pageindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

public class TabView extends LinearLayout
{
  private TabPageIndicator indicator;
  private int position;

  public TabView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public final int getPosition()
  {
    return this.position;
  }

  public final void bind(TabPageIndicator paramTabPageIndicator, String paramString, Drawable paramDrawable, int paramInt)
  {
    this.indicator = paramTabPageIndicator;
    this.position = paramInt;

    TextView localTextView = (TextView)findViewById(R.id.text);
    ImageView localImageView = (ImageView)findViewById(R.id.image);

    localTextView.setText(paramString);
    localImageView.setImageDrawable(paramDrawable);
  }

  @Override
  public void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // When the natural width exceeds a positive cap, the tab is measured again at exactly the cap;
    // a natural width of 520 with a cap of 400 becomes 400.
    if ((this.indicator.tabMaxWidth > 0) && (getMeasuredWidth() > this.indicator.tabMaxWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.tabMaxWidth, 1073741824), paramInt2);
  }
}
