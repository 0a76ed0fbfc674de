/*
 * Persists app-wide flags, counters and timestamps in the private "mt_cache" SharedPreferences
 * file through a lazily created singleton. Each getter reads one key with a fixed default, and
 * each setter writes that key with commit(), which blocks the calling thread until the write is
 * stored. Values kept per order type share a base name and get a numeric suffix from indexedKey,
 * so each type is stored under its own key. The defaults carry meaning: -1 or 0 mark values never
 * stored, and some flags default to true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * 缓存管理
 */
public final class CacheStore {
    /**
     * These keys embed AppConstants.versionCode. A different value makes earlier stored flags
     * unreachable, so the guides read as not shown again.
     */
    private static final String guidelineKey = "guideline" + AppConstants.versionCode;
    /**
     * This is the key that isGuideCityShown and markGuideCityShown read and write.
     */
    private static final String guideCityKey = "guidecity" + AppConstants.versionCode;
    /**
     * Created on the first getInstance call and kept for the life of the process. Unlike
     * CityStore, getInstance is not synchronized.
     */
    private static CacheStore instance;
    private SharedPreferences prefs;

    /**
     * For example, ("ordersrefund", 3) gives "ordersrefund_3" and a type of -1 gives
     * "ordersrefund_-1", so every type number maps to a distinct key.
     */
    private static String indexedKey(String key, int index) {
        return key + "_" + index;
    }

    /**
     * Only the Context from the first call is used to open the preferences; Contexts passed later
     * are ignored.
     */
    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    private CacheStore(Context context) {
        prefs = context.getSharedPreferences("mt_cache", Context.MODE_PRIVATE);
    }

    public boolean isAppInfoDialogDisplay() {
        // Defaults to true, so the dialog counts as displayable until false is stored.
        return prefs.getBoolean("appinfodialogdisplay", true);
    }

    public void setAppInfoDialogDisplay(boolean flag) {
        // commit() returns whether the write succeeded, but every setter here discards that
        // result.
        prefs.edit().putBoolean("appinfodialogdisplay", flag).commit();
    }

    public boolean isOrdersCreated() {
        return prefs.getBoolean("orderscreated", false);
    }

    public void setOrdersCreated(boolean flag) {
        prefs.edit().putBoolean("orderscreated", flag).commit();
    }

    public boolean isOrdersPaid() {
        return prefs.getBoolean("orderspaid", false);
    }

    public void setOrdersPaid(boolean flag) {
        prefs.edit().putBoolean("orderspaid", flag).commit();
    }

    public boolean isLotteriesPaid() {
        return prefs.getBoolean("lotteriespaid", false);
    }

    public void setLotteriesPaid(boolean flag) {
        prefs.edit().putBoolean("lotteriespaid", flag).commit();
    }

    public int getLotteryTotal() {
        // The default of -1 tells apart a total that was never stored from a stored total of 0.
        return prefs.getInt("lotterytotal", -1);
    }

    public void setLotteryTotal(int total) {
        prefs.edit().putInt("lotterytotal", total).commit();
    }

    public long getLotteryTime() {
        // 0 means no lottery time has been recorded; the same default is used for the other
        // timestamp getters below.
        return prefs.getLong("lotterytime", 0L);
    }

    public void setLotteryTime(long time) {
        prefs.edit().putLong("lotterytime", time).commit();
    }

    public long getOrdersLastUpdated(int type) {
        return prefs.getLong(indexedKey("orderslastupdated", type), 0L);
    }

    public void setOrdersLastUpdated(int type, long time) {
        prefs.edit().putLong(indexedKey("orderslastupdated", type), time).commit();
    }

    public String getOrdersRefreshIds(int type) {
        return prefs.getString(indexedKey("ordersrefreshids", type), "");
    }

    public void setOrdersRefreshIds(int type, String ids) {
        prefs.edit().putString(indexedKey("ordersrefreshids", type), ids).commit();
    }

    public boolean isOrdersRefund(int type) {
        return prefs.getBoolean(indexedKey("ordersrefund", type), false);
    }

    public void setOrderRefund(int type, boolean flag) {
        prefs.edit().putBoolean(indexedKey("ordersrefund", type), flag).commit();
    }

    public long getOrderTipsLastPromptTime() {
        return prefs.getLong("ordertipslastprompttime", 0L);
    }

    public void setOrderTipsLastPromptTime(long time) {
        prefs.edit().putLong("ordertipslastprompttime", time).commit();
    }

    public long getCityGotTime() {
        return prefs.getLong("citygottime", 0L);
    }

    public void setCityGotTime(long time) {
        prefs.edit().putLong("citygottime", time).commit();
    }

    public String getLastLocation() {
        // Returns null when no location was ever stored, unlike the other string getters, which
        // default to "".
        return prefs.getString("lastlocation", null);
    }

    /**
     * Stores the location as "latitude,longitude", so 39.9 and 116.4 become "39.9,116.4". A null
     * location leaves the stored value as it was.
     */
    public void setLastLocation(Location location) {
        if (location != null) {
            String loc = location.getLatitude() + "," + location.getLongitude();
            prefs.edit().putString("lastlocation", loc).commit();
        }
    }

    public void setPayFrom(String payFrom) {
        prefs.edit().putString("payfrom", payFrom).commit();
    }

    public boolean isDisplayUpdateFlag() {
        // With no stored value, the result is false only when AppConstants.channel equals the
        // literal checked here and true for every other channel.
        return prefs.getBoolean("displayupdateflag", !"samsung".equals(AppConstants.channel));
    }

    /**
     * Any non-zero int stores true and 0 stores false; for example, 2 stores true.
     */
    public void setDisplayUpdateFlag(int flag) {
        prefs.edit().putBoolean("displayupdateflag", flag != 0).commit();
    }

    public void setDisplayUpdateTime(long time) {
        prefs.edit().putLong("displayupdatetime", time).commit();
    }

    public boolean isCachForceUpdateFlag() {
        return prefs.getBoolean("cach_force_update_flag", false);
    }

    /**
     * Uses the same int-to-boolean mapping as setDisplayUpdateFlag.
     */
    public void setCachForceUpdateFlag(int flag) {
        prefs.edit().putBoolean("cach_force_update_flag", flag != 0).commit();
    }

    public void setCachForceUpdateTime(long time) {
        prefs.edit().putLong("cach_force_update_time", time).commit();
    }

    public int getCachKeyUserNewUser() {
        // Defaults to 1 until resetCachKeyUserNewUser writes a value.
        return prefs.getInt("cach_key_user_newuser", 1);
    }

    /**
     * Stores 0 whatever newUser holds, so getCachKeyUserNewUser returns 0 afterwards.
     */
    public void resetCachKeyUserNewUser(int newUser) {
        prefs.edit().putInt("cach_key_user_newuser", 0).commit();
    }

    public void setCachFlagUserFeedbackStatus(boolean flag) {
        prefs.edit().putBoolean("cach_flag_user_feedback_status", flag).commit();
    }

    public int getCachFlagUserFeedbackNumber() {
        return prefs.getInt("cach_flag_user_feedback_number", 0);
    }

    public void setCachFlagUserFeedbackNumber(int number) {
        prefs.edit().putInt("cach_flag_user_feedback_number", number).commit();
    }

    public boolean isGuideCityShown() {
        return prefs.getBoolean(guideCityKey, false);
    }

    public void markGuideCityShown(boolean mark) {
        // Writes true whatever mark holds, so after any call isGuideCityShown returns true.
        prefs.edit().putBoolean(guideCityKey, true).commit();
    }

    public int getVersionUpdateCount() {
        // The count and code below are stored separately; each one defaults to 0 until it is set.
        return prefs.getInt("versionupdatecount", 0);
    }

    public void setVersionUpdateCount(int count) {
        prefs.edit().putInt("versionupdatecount", count).commit();
    }

    public int getVersionUpdateCode() {
        return prefs.getInt("versionupdatecode", 0);
    }

    public void setVersionUpdateCode(int code) {
        prefs.edit().putInt("versionupdatecode", code).commit();
    }

    public long getVersionUpdateLastCheckTime() {
        return prefs.getLong("versionupdatelastchecktime", 0L);
    }

    public void setVersionUpdateLastCheckTime(long time) {
        prefs.edit().putLong("versionupdatelastchecktime", time).commit();
    }

    public int getAreaDbVersion() {
        return prefs.getInt("areadbversion", 0);
    }

    public void setAreaDbVersion(int version) {
        prefs.edit().putInt("areadbversion", version).commit();
    }

    public int getCacheLastPayType() {
        return prefs.getInt("cache_last_pay_type", 0);
    }

    public void setCacheLastPayType(int payType) {
        prefs.edit().putInt("cache_last_pay_type", payType).commit();
    }

    public int getCityDbVersion() {
        return prefs.getInt("citydbversion", 0);
    }

    public void setCityDbVersion(int version) {
        prefs.edit().putInt("citydbversion", version).commit();
    }

    public long getRealtimeLocStatsTime() {
        return prefs.getLong("realtimelocstatstime", 0L);
    }

    public void setRealtimeLocStatsTime(long time) {
        prefs.edit().putLong("realtimelocstatstime", time).commit();
    }

    public long getOtherApps() {
        return prefs.getLong("otherapps", 0L);
    }

    public void setOtherApps(long time) {
        prefs.edit().putLong("otherapps", time).commit();
    }

    public boolean isStatistics() {
        return prefs.getBoolean("statistics", false);
    }

    public void setStatistics(boolean statistics) {
        prefs.edit().putBoolean("statistics", statistics).commit();
    }

}
