/*
 * Process-wide startup. onCreate installs a crash-counting handler and copies manifest meta-data
 * flags, version info, screen metrics and the device id into static AppConstants. It then builds
 * the RoboGuice base injector from the default module, overridden by the network, account,
 * location and net modules. After injecting its own fields it gets a uuid, configures the
 * analytics Tracker, reports launch settings and refreshes the stored city if one exists. The
 * order matters: AccountModule's constructor fills AccountConfig while the module list is built,
 * and mUuidGetter and AccountService can only be used after the injector exists.
 */
package com.sankuai.meituanhd;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.Stage;
import com.google.inject.util.Modules;
import com.sankuai.common.uuid.provider.UuidResolver;
import com.sankuai.meituan.common.ad.AdParams;
import com.sankuai.meituanhd.notify.NotifySettings;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CityDao;
import unnamed.CityStore;
import unnamed.DeviceInfo2;
import unnamed.LocationModule;
import unnamed.ModuleNames;
import unnamed.ReportConfig;
import unnamed.Tracker;
import unnamed.TrackerConfig;

public class AiMeiTuanApplication extends Application {

    /**
     * Filled by injectMembers in onCreate and null until that call.
     */
    @Inject
    private UuidResolver mUuidGetter;

    @Override
    public void onCreate() {
        super.onCreate();
        // 统计连续崩溃次数
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread
                .getDefaultUncaughtExceptionHandler(), this));
        // Boolean.valueOf yields true only for "true" in any letter case, so any other text,
        // including "null", gives false.
        AppConstants.showBanner = Boolean.valueOf(String.valueOf(AppUtils.getMetaValue(this, "analytics_google")));
        AppConstants.showTips = Boolean.valueOf(String.valueOf(AppUtils.getMetaValue(this, "analytics_meituan")));
        AppConstants.showSplash = Boolean.valueOf(String.valueOf(AppUtils.getMetaValue(this, "analytics_flurry")));
        AppConstants.channel = Uri.encode(String.valueOf(AppUtils.getMetaValue(this, "UMENG_CHANNEL")));
        AppConstants.showNotice = Boolean.valueOf(String.valueOf(AppUtils.getMetaValue(this, "has_ad")));
        AppConstants.debugMode = Boolean.valueOf(String.valueOf(AppUtils.getMetaValue(this, "iszet")));

        try {
            PackageManager mgr = this.getPackageManager();
            String pkgName = this.getPackageName();
            PackageInfo packageInfo = mgr.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            AppConstants.versionCode = packageInfo.versionCode;
            AppConstants.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getResources().getDisplayMetrics();
        // baseWidth and baseHeight are raw pixels; Welcome converts them to dp to reject small
        // screens.
        AppConstants.scale = dm.density;
        AppConstants.baseWidth = dm.widthPixels;
        AppConstants.baseHeight = dm.heightPixels;
        AppConstants.defaultImei = DeviceInfo2.getDeviceId(this);

        // Passes whatever AppConstants.deviceId and cityId hold at this point; both are reassigned
        // later in this method, and AdParams.deviceId is set again after that.
        AdParams.init(AppConstants.channel, "androidhd", String
                .valueOf(AppConstants.versionCode), AppConstants.defaultImei, AppConstants.deviceId,
                AppConstants.cityId);

        // 初始化RoboGuice依赖注入环境
        List<Module> modules = new ArrayList<Module>();
        modules.add(new NetworkModule());
        modules.add(new AccountModule(getApplicationContext()));
        modules.add(new LocationModule(this, false, null, 30000L, 5000L, 10000L));
        modules.add(new com.sankuai.common.net.NetModule("http://api.shop.example/api/v2"));
        // Modules.override lets the listed modules replace any same-key binding from the default
        // RoboGuice module, and Stage.PRODUCTION creates singletons when the injector is built.
        RoboGuice.setBaseApplicationInjector(this, Stage.PRODUCTION,
                Modules.override(RoboGuice.newDefaultRoboModule(this)).with(modules));
        // This must follow setBaseApplicationInjector so that mUuidGetter is populated before the
        // next statement reads it.
        RoboGuice.getInjector(this).injectMembers(this);


        AppConstants.uuid = mUuidGetter.getUuid(getApplicationContext());
        // 分析服务
        TrackerConfig tconfig = new TrackerConfig();
        tconfig.setCampaignSource(AppConstants.channel);
        tconfig.setFlurryKey("YOUR_FLURRY_API_KEY");
        tconfig.setAccountId("UA-XXXXXXXX-X");
        tconfig.setDispatchPeriod(20);
        // The three meta-data flags parsed above decide which tracker outputs are enabled.
        tconfig.setAnalyticsEnabled(AppConstants.showBanner);
        tconfig.setFlurryEnabled(AppConstants.showSplash);
        tconfig.setLocalEnabled(AppConstants.showTips);
        tconfig.setWirelessEnabled(false);
        tconfig.setCampaignName(AppConstants.versionName);
        tconfig.setCustomVariables(ModuleNames.modules);
        Tracker tracker = Tracker.getInstance(getApplicationContext(), tconfig);

        // The same AccountService singleton that AccountModule binds eagerly.
        AccountService service = RoboGuice.getInjector(this).getInstance(AccountService.class);
        tracker.trackPageView(String.valueOf(service.getId()));
        tracker.setSessionVariable(AppConstants.uuid);

        NotifySettings settings = NotifySettings
                .getInstance(getApplicationContext());
        ReportConfig rc = new ReportConfig();
        rc.dtk = "";
        rc.pushStatus = 1;
        rc.pushSwitch = 32767;
        // Minutes since midnight of the alarm time; for example, 8:30 gives 60*8+30 = 510.
        rc.pushType = 60 * settings.getAlarmHour()
                + settings.getAlarmMinute();

        rc.lch = "group";
        service.setLaunch("group");
        AppConstants.deviceId = "AgroupBgroup";
        // Copied into AdParams so that its deviceId matches AppConstants.
        AdParams.deviceId = AppConstants.deviceId;
        tracker.dispatchEvent(rc);

        CityStore cityManager = CityStore.getInstance(getApplicationContext());

        // With an empty stored city name the refresh is skipped and cityId comes straight from the
        // account service.
        if (!TextUtils.isEmpty(cityManager.getName())) {
            CityDao mCityService = RoboGuice.getInjector(this).getInstance(CityDao.class);
            cityManager.refreshCity(mCityService, service, cityManager.getName());
        }

        // Read after refreshCity, which receives the account service, so any change it makes to
        // the account's city id is picked up.
        AppConstants.cityId = String.valueOf(service.getCityId());

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
