/*
 * Receives the item a user picks from a filter list.
 */
package com.sankuai.meituanhd.common.views;

import unnamed.NamedItem;

/**
 * 条目选择事件处理
 */
public interface OnItemSelectedListener<T extends NamedItem> {

    void onItemSelected(T item);
}
