/*
 * Copies the "url" query parameter of the launching intent's data URI into the intent's "url"
 * extra. The copy happens before the base onCreate runs. An empty parameter leaves the extras
 * unchanged.
 */
package com.sankuai.meituanhd.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituanhd.common.base.BaseWebActivity;

public class MtWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        final String targetUrl = intent.getData().getQueryParameter("url");
        if (!TextUtils.isEmpty(targetUrl)) {
            intent.putExtra("url", targetUrl);
        }
        super.onCreate(savedInstanceState);
    }

}
