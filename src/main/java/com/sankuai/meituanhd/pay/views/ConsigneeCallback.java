/*
 * Lets the host close the consignee editor: onComplete runs after a cancel or a saved edit.
 */
package com.sankuai.meituanhd.pay.views;

public interface ConsigneeCallback {

    void onComplete();
}
