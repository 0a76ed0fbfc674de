/*
 * Lets a caller read an integer position from an implementer.
 */
package com.sankuai.meituanhd.common.views;

public interface PositionProvider {

    int getPosition();
}
