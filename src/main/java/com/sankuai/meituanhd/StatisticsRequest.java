/*
 * Sends the statistics parameters built by AppConfigManager and records the outcome in the
 * manager's prefs. The flag becomes true after a successful response and false after any
 * exception; reportStatistics checks it before sending again. Both overrides call the base handler
 * first.
 */
package com.sankuai.meituanhd;

import org.json.JSONException;

import unnamed.ApiException;
import unnamed.SignedUrlRequest;

final class StatisticsRequest extends SignedUrlRequest<String>
{
  final AppConfigManager manager;

  StatisticsRequest(AppConfigManager paramAppConfigManager, String paramString, String[] paramArrayOfString)
  {
    super(paramString, paramArrayOfString);
    this.manager = paramAppConfigManager;
  }

  @Override
  protected final void onException(Exception paramException)
  {
    super.onException(paramException);
    this.manager.prefs.setStatistics(false);
  }

  @Override
  protected final void onSuccess(String paramString)
    throws JSONException, ApiException
  {
    super.onSuccess(paramString);
    this.manager.prefs.setStatistics(true);
  }
}
