/*
 * Builds the update-check URL from AppConstants' version code and channel on first use and then
 * returns the same cached string.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.text.TextUtils;

import unnamed.AppConstants;

/**
 * 获取检查升级的URL
 */
public final class UpdateUrlProvider {
    private String url;

    public final String getUrl() {
        // Each new provider builds the URL again on its first call.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.shop.example/api/v2/appstatus?type=androidhd&version=" + AppConstants.versionCode + "&channel=" + AppConstants.channel;
        }
        return url;
    }
}
