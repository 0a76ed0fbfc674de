/*
 * Ad web activity that adds nothing to BaseWebActivity's behaviour.
 */
package com.sankuai.meituanhd.common.ad;

import android.os.Bundle;

import com.sankuai.meituanhd.common.base.BaseWebActivity;

public class MtAdWebView extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
