/*
 * Empty marker interface with no methods; MTMapView only stores an instance of it.
 */
package com.sankuai.meituanhd.common.map.views;

public abstract interface DragedListener
{
}
