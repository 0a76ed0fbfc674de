/*
 * Holds the menu entries of a MenuView, starting with an empty list.
 */
package com.sankuai.meituanhd.common.views;

import java.util.ArrayList;

final class MenuViewHolder {
    final MenuView menuView;
    ArrayList<MenuData> menuItems;

    MenuViewHolder(MenuView menuView) {
        this.menuView = menuView;
        this.menuItems = new ArrayList<MenuData>();
    }
}
