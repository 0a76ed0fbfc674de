/*
 * Adds nothing to BaseWebActivity; onCreate only calls the superclass, so all behaviour comes from
 * there.
 */
package com.sankuai.meituanhd.myorder;

import android.os.Bundle;

import com.sankuai.meituanhd.common.base.BaseWebActivity;

public class OrdersWebView extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
