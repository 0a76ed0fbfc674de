/*
 * Keeps ad timing and display settings in the private mt_cache preferences file through a lazily
 * created singleton. Each setter commits immediately, and each getter supplies a default when its
 * key was never written.
 */
package com.sankuai.meituan.common.ad;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdPrefs {


    private static AdPrefs instance;
    private SharedPreferences preferences = null;

    private AdPrefs(Context context) {
        super();
        this.preferences = context.getSharedPreferences("mt_cache", Context.MODE_PRIVATE);
    }

    public static AdPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AdPrefs(context);
        }
        return instance;
    }

    public final long getAdCloseTime() {
        // 0 when never set; AdView.requestAds writes System.currentTimeMillis() here when a
        // request throws.
        return preferences.getLong("adclosetime", 0L);
    }

    public final void setFelInterval(int value) {
        // The key spelling inteval must stay exactly as it is, or previously stored values would
        // no longer be found.
        preferences.edit().putInt("ad_fel_inteval", value).commit();
    }

    public final void setAdCloseTime(long l) {
        preferences.edit().putLong("adclosetime", l).commit();
    }

    public final long getAdRefreshTime() {
        return preferences.getLong("adrefreshtime", 0L);
    }

    public final void setAdType(int value) {
        preferences.edit().putInt("ad_type", value).commit();
    }

    public final void setAdRefreshTime(long l) {
        preferences.edit().putLong("adrefreshtime", l).commit();
    }

    public final String getAdCityId() {
        // Null, not an empty string, when no city id has been stored.
        return preferences.getString("adcityid", null);
    }

    public final void setAdCityId(String cityId) {
        preferences.edit().putString("adcityid", cityId).commit();
    }

    public final long getRefreshInterval() {
        return preferences.getLong("ad_refresh_inteval", 86400000L);
    }

    public final void setRefreshInterval(long value) {
        preferences.edit().putLong("ad_refresh_inteval", value).commit();
    }

    public final int getFelInterval() {
        // Default 8000, which AdView passes to ViewFlipper.setFlipInterval as the milliseconds
        // between flips.
        return preferences.getInt("ad_fel_inteval", 8000);
    }

    public final int getAdType() {
        return preferences.getInt("ad_type", 1);
    }
}
