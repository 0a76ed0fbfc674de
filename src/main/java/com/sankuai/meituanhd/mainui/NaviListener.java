/*
 * Implemented by the navi list's host to receive the id of a newly selected entry.
 */
package com.sankuai.meituanhd.mainui;

public abstract interface NaviListener
{

    public abstract void onItemSelected(int itemId);
}
