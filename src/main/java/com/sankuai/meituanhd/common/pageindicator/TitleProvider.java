package com.sankuai.meituanhd.common.pageindicator;

import android.graphics.drawable.Drawable;

/**
 * Pager adapters must implement this for TabPageIndicator. Both methods take the page index.
 */
public abstract interface TitleProvider
{
  public abstract String getTitle(int position);

  public abstract Drawable getIcon(int position);
}
