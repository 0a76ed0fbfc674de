package com.sankuai.meituanhd.common.pageindicator;

import android.graphics.drawable.Drawable;

/**
 * Pager adapters must implement this for TabPageIndicator. Neither method takes a page index.
 */
public abstract interface TitleProvider
{
  public abstract String getTitle();

  public abstract Drawable getIcon();
}
