/*
 * Callback told, once map redraws settle, whether the map's top-left geo point moved.
 */
package com.sankuai.meituanhd.common.map.views;

public abstract interface DrawCompleteListener
{
  public abstract void onDrawComplete(boolean paramBoolean);
}
