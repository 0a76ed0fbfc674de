/*
 * ListView whose size-change hook is overridden with an empty body.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ConsigneeListView extends ListView
{
  public ConsigneeListView(Context paramContext)
  {
    super(paramContext);
  }

  public ConsigneeListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ConsigneeListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Neither ListView's own onSizeChanged nor any other handling runs here, so width and height
   * changes get no response at this level.
   */
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
  }
}
