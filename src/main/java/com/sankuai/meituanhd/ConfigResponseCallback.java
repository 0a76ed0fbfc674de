/*
 * Receives the combined config response started by AppConfigManager.fetchConfigs and copies each
 * item's result into the manager's prefs. A response holding "data" is read per item, keyed by
 * that item's buildPath(); otherwise an "error" message, if present, is logged. Transport errors
 * are only logged at debug level, and the other lifecycle callbacks do nothing.
 */
package com.sankuai.meituanhd;

import android.text.TextUtils;

import com.sankuai.common.net.ResultCallback;

import roboguice.util.Ln;

import unnamed.JsonMap;
import unnamed.TimeUtils;

final class ConfigResponseCallback
  implements ResultCallback<JsonMap>
{
  final AppConfigManager manager;

  ConfigResponseCallback(AppConfigManager paramAppConfigManager)
  {
    this.manager = paramAppConfigManager;
  }

  @Override
  public final void onError(Exception paramException)
  {
    Ln.d(paramException);
  }

  @Override
  public final void onFinally()
  {
  }

  @Override
  public final void onInterrupted(Exception paramException)
  {
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onSuccess(JsonMap paramJsonMap)
  {
    if (paramJsonMap.containsKey("data"))
    {
      JsonMap data = paramJsonMap.getJsonMap("data");
      // Each block runs only when the manager holds that request item.
      if (this.manager.homeConfigRequest != null)
      {
        JsonMap displayResult = data.getJsonMap(this.manager.homeConfigRequest.buildPath());
        // The display time is stored in milliseconds, while the force-update time below is stored
        // in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
        long displayTime = TimeUtils.todayCalendar().getTimeInMillis();
        this.manager.prefs.setDisplayUpdateTime(displayTime);
        this.manager.prefs.setDisplayUpdateFlag(displayResult.getInt("result"));
      }
      if (this.manager.forceUpdateRequest != null)
      {
        JsonMap forceResult = data.getJsonMap(this.manager.forceUpdateRequest.buildPath());
        long nowMillis = TimeUtils.todayCalendar().getTimeInMillis();
        long nowSeconds = nowMillis / 1000L;
        this.manager.prefs.setCachForceUpdateTime(nowSeconds);
        this.manager.prefs.setCachForceUpdateFlag(forceResult.getInt("result"));
      }
      if (this.manager.feedbackRequest != null)
      {
        JsonMap feedbackResult = data.getJsonMap(this.manager.feedbackRequest.buildPath());
        JsonMap feedbackData = feedbackResult.getJsonMap("data");
        // A missing inner data object leaves the stored feedback flags unchanged; any state other
        // than NewReply, including null, sets them to false and 0.
        if (feedbackData != null)
        {
          String state = feedbackData.getString("state");
          boolean hasNewReply = TextUtils.equals(state, "NewReply");
          if (hasNewReply)
          {
            this.manager.prefs.setCachFlagUserFeedbackStatus(true);
            this.manager.prefs.setCachFlagUserFeedbackNumber(1);
          }
          else
          {
            this.manager.prefs.setCachFlagUserFeedbackStatus(false);
            this.manager.prefs.setCachFlagUserFeedbackNumber(0);
          }
        }
      }
      return;
    }
    if (paramJsonMap.containsKey("error"))
    {
      JsonMap error = paramJsonMap.getJsonMap("error");
      String message = error.getString("message");
      Ln.e(message, new Object[0]);
    }
  }
}
