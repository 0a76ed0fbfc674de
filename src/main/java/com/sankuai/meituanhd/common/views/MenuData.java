/*
 * One menu entry: its names, title, sub-names, level and selected flag; the lists and title start
 * empty.
 */
package com.sankuai.meituanhd.common.views;

import java.util.ArrayList;

final class MenuData {
    ArrayList<String> names;
    String title;
    ArrayList<String> subNames;
    boolean selected = false;
    int level;

    MenuData() {
        this.names = new ArrayList<String>();
        this.title = "";
        this.subNames = new ArrayList<String>();
    }
}
