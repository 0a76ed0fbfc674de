/*
 * Overlay callbacks, each given an index into the current visible deals.
 */
package com.sankuai.meituanhd.common.map;

public  interface PoiSelectListener
{
  public abstract void onDealClick(int paramInt);

  public abstract boolean onDealFocus(int paramInt);
}
