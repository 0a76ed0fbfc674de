/*
 * Lets a caller read an integer count from an implementer.
 */
package com.sankuai.meituanhd.common.views;

public interface CountProvider {

    int getCount();
}
