/*
 * Guice module for account services. Its constructor fills static AccountConfig fields from the
 * channel meta-data value, the installed package's version code and name, the package name and the
 * device id. configure() then binds AccountService as an eager singleton and binds a
 * SharedPreferences qualified by PrefsBinding to the "loginStore" preferences file. The
 * constructor writes these statics, so they are set before any injector is built from this module.
 */
package com.sankuai.meituanhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.inject.AbstractModule;
import com.sankuai.meituanhd.account.AccountConfig;

import roboguice.inject.SharedPreferencesProvider;

import unnamed.AccountService;
import unnamed.AppUtils;
import unnamed.DeviceInfo2;
import unnamed.PrefsBinding;

public final class AccountModule extends AbstractModule {

    public AccountModule(Context context) {
        // The meta-data value passes through String.valueOf, so a null value becomes the text
        // "null" before it is URL-encoded.
        AccountConfig.channel = Uri.encode(String.valueOf(AppUtils.getMetaValue(context, "UMENG_CHANNEL")));
        try {
            PackageManager mgr = context.getPackageManager();
            String pkgName = context.getPackageName();

            // If this lookup throws, versionCode and versionName keep their previous values and
            // construction continues.
            PackageInfo packageInfo = mgr.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            AccountConfig.versionCode = packageInfo.versionCode;
            AccountConfig.versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // appType is set only for these two package names; for any other package it keeps its
        // prior value.
        if ("com.sankuai.meituan".equals(context.getPackageName()))
            AccountConfig.appType = "Agroup";
        else if ("com.sankuai.movie".equals(context.getPackageName()))
            AccountConfig.appType = "Amovie";
        AccountConfig.clientId = DeviceInfo2.getDeviceId(context);
    }

    @Override
    protected final void configure() {
        // An eager singleton is created when the injector is built rather than on first request.
        bind(AccountService.class).asEagerSingleton();
        bind(SharedPreferences.class).annotatedWith(PrefsBinding.class).toProvider(new SharedPreferencesProvider("loginStore"));
    }
}
