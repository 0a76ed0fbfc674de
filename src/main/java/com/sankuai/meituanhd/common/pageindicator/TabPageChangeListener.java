/*
 * Subtype of ViewPager's page-change listener that adds no methods; TabPageIndicator implements
 * it.
 */
package com.sankuai.meituanhd.common.pageindicator;

import android.support.v4.view.ViewPager;

public abstract interface TabPageChangeListener extends ViewPager.OnPageChangeListener
{
}
