/*
 * Listener that ignores selections, used by NaviFragment while no activity is attached.
 */
package com.sankuai.meituanhd.mainui;

final class NoOpNaviListener
        implements NaviListener
{
    @Override
    public final void onItemSelected(int paramInt)
    {
    }
}
