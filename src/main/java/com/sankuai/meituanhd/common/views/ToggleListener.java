/*
 * Callback telling a listener whether something is now toggled on.
 */
package com.sankuai.meituanhd.common.views;

/**
 * 触发监听器
 */
public interface ToggleListener {

    void onToggle(boolean toggled);
}
