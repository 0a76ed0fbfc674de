/*
 * Gathers app-wide configuration and reporting around one shared CacheStore. fetchConfigs batches
 * the display and force-update config items into one ComboRequest, plus a feedback-stats item when
 * the account is logged in. It keeps each item in a field so ConfigResponseCallback can find that
 * item's result by its path and write it into prefs. reportStatistics sends device parameters
 * until StatisticsRequest records a success in prefs. The remaining methods read or set single
 * flags in the same store.
 */
package com.sankuai.meituanhd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.common.checkupdate.OutdatedVersionListener;
import com.sankuai.meituanhd.common.checkupdate.UpdateChecker;
import com.sankuai.meituanhd.common.checkupdate.UpdateUrlProvider;

import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.CacheStore;
import unnamed.ComboItem;
import unnamed.ComboRequest;
import unnamed.DeviceInfo2;
import unnamed.JsonMap;
import unnamed.StringParser;

public final class AppConfigManager
{
  ComboItem homeConfigRequest;
  ComboItem forceUpdateRequest;
  ComboItem feedbackRequest;
  /**
   * One callback instance serves every fetchConfigs call; it reads the three request fields above
   * to locate each result.
   */
  ResultCallback<JsonMap> configCallback = new ConfigResponseCallback(this);
  private Context context;
  CacheStore prefs;

  /**
   * Guice fills this field only after the constructor has run, so the constructor must not use it;
   * fetchConfigs depends on it.
   */
  @Inject
  private AccountService mAccountService;

  @Inject
  public AppConfigManager(Application paramApplication)
  {
    this.context = paramApplication;
    // prefs is package-private because ConfigResponseCallback and StatisticsRequest write their
    // results into it directly.
    this.prefs = CacheStore.getInstance(paramApplication);
  }

  /**
   * Returns eight key/value pairs flattened as key, value, key, value, the form StatisticsRequest
   * receives. macAddress falls back to an empty string if the WifiManager is missing or the lookup
   * throws, and slot 7 stays null if the package is not found.
   */
  private String[] buildStatisticsParams()
  {
    String[] params = new String[16];
    params[0] = "deviceID";
    params[1] = DeviceInfo2.getDeviceId(this.context.getApplicationContext());
    params[2] = "channelType";
    params[3] = AppConstants.channel;
    WifiManager localWifiManager = (WifiManager)this.context.getSystemService("wifi");
    String macAddress = "";
    if (localWifiManager != null) {
      try
      {
        macAddress = localWifiManager.getConnectionInfo().getMacAddress();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    params[4] = "macAddress";
    params[5] = macAddress;
    params[6] = "appVersion";
    try
    {
      PackageManager localPackageManager = this.context.getPackageManager();
      String packageName = this.context.getPackageName();
      String versionCode = String.valueOf(localPackageManager.getPackageInfo(packageName, 0).versionCode);
      params[7] = versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      Ln.e(localNameNotFoundException);
    }
    params[8] = "deviceModel";
    // Encoded so spaces survive in the request, e.g. brand Acme and model X 1 give Acme%20X%201.
    params[9] = Uri.encode(Build.BRAND + " " + Build.MODEL);
    params[10] = "osType";
    params[11] = "android";
    params[12] = "resolution";
    // The int casts truncate any fraction, so 1280.0 and 800.0 yield 1280x800.
    params[13] = (int) AppConstants.baseWidth + "x" + (int) AppConstants.baseHeight;
    params[14] = "sdkVersion";
    params[15] = String.valueOf(Build.VERSION.SDK_INT);
    return params;
  }

  public final void fetchConfigs()
  {
    ComboRequest localComboRequest = new ComboRequest();
    ComboItem displayItem = new ComboItem();
    displayItem.setPath("http://api.mobile.shop.example/config/v1/display.json");
    displayItem.setArgs(new String[] { "name", AppConstants.versionName, "app", "group", "type", "androidhd", "channel", AppConstants.channel });
    localComboRequest.addItem(displayItem);
    this.homeConfigRequest = displayItem;
    ComboItem forceItem = new ComboItem();
    forceItem.setPath("http://api.mobile.shop.example/config/v1/force.json");
    forceItem.setArgs(new String[] { "name", AppConstants.versionName, "app", "group", "type", "androidhd" });
    localComboRequest.addItem(forceItem);
    this.forceUpdateRequest = forceItem;
    // The feedback item is added only for a logged-in account, with the account id formatted into
    // its path and the token as its only argument.
    if (this.mAccountService.isLoggedIn())
    {
      ComboItem feedbackItem = new ComboItem();
      String feedbackPath = String.format("http://api.mobile.shop.example/group/v1/user/%s/group/feedback-stats", new Object[] { Integer.valueOf(this.mAccountService.getId()) });
      feedbackItem.setPath(feedbackPath);
      String[] tokenArgs = new String[2];
      tokenArgs[0] = "token";
      tokenArgs[1] = this.mAccountService.getToken();
      feedbackItem.setArgs(tokenArgs);
      localComboRequest.addItem(feedbackItem);
      this.feedbackRequest = feedbackItem;
    }
    localComboRequest.setCallback(this.configCallback);
    localComboRequest.execute();
  }

  public final void checkUpdate(Activity paramActivity, Handler paramHandler)
  {
    UpdateUrlProvider localUpdateUrlProvider = new UpdateUrlProvider();
    Context localContext = this.context;
    // The listener is built from the caller's Activity and Handler and set before check() starts.
    UpdateChecker localUpdateChecker = new UpdateChecker(localContext, localUpdateUrlProvider, 3);
    OutdatedVersionListener localOutdatedVersionListener = new OutdatedVersionListener(paramActivity, paramHandler);
    localUpdateChecker.setListener(localOutdatedVersionListener);
    localUpdateChecker.check();
  }

  public final void reportStatistics()
  {
    // A false flag means no report has succeeded yet, or the last one failed, so the parameters
    // are sent again; only once StatisticsRequest stores true does a later call reach the new-user
    // reset below.
    if (!this.prefs.isStatistics())
    {
      String[] params = buildStatisticsParams();
      StatisticsRequest localStatisticsRequest = new StatisticsRequest(this, "http://www.shop.example/api/v2/statistics", params);
      StringParser localStringParser = new StringParser();
      localStatisticsRequest.setParser(localStringParser);
      localStatisticsRequest.execute();
      return;
    }
    // A stored new-user value of 1 is cleared to 0; any other value is left as is.
    if (this.prefs.getCachKeyUserNewUser() == 1)
      this.prefs.resetCachKeyUserNewUser(0);
  }

  /**
   * Returns the guide-city flag from prefs, the flag acceptAgreement sets to true.
   */
  public final boolean isLoggedIn()
  {
    return this.prefs.isGuideCityShown();
  }

  public final void acceptAgreement()
  {
    this.prefs.markGuideCityShown(true);
  }

  /**
   * Returns the store's force-update flag, which ConfigResponseCallback writes from the force
   * config result.
   */
  public final boolean hasAgreed()
  {
    return this.prefs.isCachForceUpdateFlag();
  }
}
