package com.sankuai.meituanhd.mainui;

/**
 * One row of the navigation list: a section id, its title and its icon.
 */
public final class NaviItem
{
    public final int id;
    public final String title;
    public final int iconRes;

    public NaviItem(int id, String title, int iconRes)
    {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
