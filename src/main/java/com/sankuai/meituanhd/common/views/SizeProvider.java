/*
 * Reports a grid's size as separate row and column counts.
 */
package com.sankuai.meituanhd.common.views;

public interface SizeProvider {

    int getRowCount();

    int getColumnCount();
}
