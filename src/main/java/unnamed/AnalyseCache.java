/*
 * Stores seven string values in a private SharedPreferences file, each under its own key, through
 * one lazily created instance; every setter commits synchronously and every getter returns a
 * default when the key was never set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AnalyseCache {
    private SharedPreferences prefs;
    private static AnalyseCache instance;

    private AnalyseCache(Context context) {
        prefs = context.getSharedPreferences("analyse_cache",0);
    }

    /**
     * The first call's context decides which preferences file is opened; later calls ignore their
     * argument and return the same instance.
     */
    public static AnalyseCache getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyseCache(context);
        }
        return instance;
    }

    public final void setUid(String uid) {
        prefs.edit().putString("analyse_uid", uid).commit();
    }

    public final String getUid() {
        return prefs.getString("analyse_uid", "");
    }

    public final void setLch(String lch) {
        prefs.edit().putString("analyse_lch", lch).commit();
    }

    public final String getLch() {
        return prefs.getString("analyse_lch", "");
    }

    public final void setPushId(String pushid) {
        prefs.edit().putString("analyse_pushid", pushid).commit();
    }

    public final String getPushId() {
        // Unlike the other getters, which default to an empty string, the push id defaults to "0"
        // when it was never set.
        return prefs.getString("analyse_pushid", "0");
    }

    public final void setLat(String lat) {
        // Latitude is kept exactly as the string passed in; no number parsing or checking happens
        // here.
        prefs.edit().putString("analyse_lat", lat).commit();
    }

    public final String getLat() {
        return prefs.getString("analyse_lat", "");
    }

    public final void setLng(String lng) {
        prefs.edit().putString("analyse_lng", lng).commit();
    }

    public final String getLng() {
        return prefs.getString("analyse_lng", "");
    }

    public final void setUuid(String uuid) {
        prefs.edit().putString("analyse_uuid", uuid).commit();
    }

    public final String getUuid() {
        return prefs.getString("analyse_uuid", "");
    }

    public final void setCity(String city) {
        prefs.edit().putString("analyse_city", city).commit();
    }

    public final String getCity() {
        return prefs.getString("analyse_city", "");
    }

}
