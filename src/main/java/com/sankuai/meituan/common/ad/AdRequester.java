/*
 * Supplies the ad list to one AdCallback, either from the AD table or from a signed network
 * request. The cache is used only when no refresh is forced, the last fetch is within AdPrefs'
 * refresh interval, its city matches AdParams.cityId and at least one row exists. Otherwise the
 * request appends the client parameters and sets this object as its callback. A successful network
 * answer replaces the stored rows and stamps the time and city before it is passed on; errors and
 * interruptions both reach the callback's onError.
 */
package com.sankuai.meituan.common.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.sankuai.common.net.ResultCallback;

import unnamed.JsonMap;
import unnamed.JsonObjectParser2;
import unnamed.SignedUrlRequest;
import unnamed.StringMapper;

/**
 * Gets the ads: from the AD table while it is fresh (refresh interval of AdPrefs) and was fetched for
 * the current city, otherwise from the ad service on the app's API host, whose answer is stored
 * before it is handed on.
 */
public final class AdRequester implements ResultCallback<JsonMap> {

    private final Context context;
    private final AdPrefs prefs;
    private AdCallback callback;
    /**
     * The city at request time, so the stored city matches the ads that were asked for even if
     * AdParams.cityId changes before the reply arrives.
     */
    private String requestedCityId;

    public AdRequester(Context context) {
        this.context = context;
        prefs = AdPrefs.getInstance(context);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void request(String[] params, boolean refresh) {
        // String.valueOf turns a null city into "null", which matches a stored "null" but no real
        // id.
        if (!refresh && prefs.getAdRefreshTime() + prefs.getRefreshInterval() > System.currentTimeMillis()
                && String.valueOf(AdParams.cityId).equals(prefs.getAdCityId())) {
            JsonMap cached = readCache();
            // An empty cache falls through to the network request instead of reporting no ads.
            if (!cached.getList("advs").isEmpty()) {
                callback.onSuccess(cached);
                return;
            }
        }
        // Parameters are key/value pairs, and 12 slots hold the six client pairs; for example, 4
        // caller entries give an array of 16, with the client pairs at indexes 4 to 15.
        String[] all = new String[params.length + 12];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(new String[]{"channel", AdParams.channel, "apptype", AdParams.appType,
                "versioncode", AdParams.versionCode, "imei", AdParams.imei, "deviceid", AdParams.deviceId,
                "ci", AdParams.cityId}, 0, all, params.length, 12);
        requestedCityId = String.valueOf(AdParams.cityId);
        SignedUrlRequest<JsonMap> task = new SignedUrlRequest<JsonMap>("http://api.mobile.shop.example/ad/v1/adverts", all);
        task.setParser(new JsonObjectParser2());
        task.setCallback(this);
        task.execute();
    }

    private JsonMap readCache() {
        AdDatabase db = AdDatabase.getInstance(context);
        StringMapper ads = new StringMapper();
        db.open(false);
        try {
            // Rows come back ordered by AD_POS, so the list keeps the display order.
            Cursor c = db.query(null, null, "AD_POS", null, null);
            while (c.moveToNext()) {
                JsonMap ad = new JsonMap();
                ad.put("name", c.getString(c.getColumnIndex("AD_NAME")));
                ad.put("cat", c.getString(c.getColumnIndex("AD_CAT")));
                ad.put("pos", c.getLong(c.getColumnIndex("AD_POS")));
                ad.put("img", c.getString(c.getColumnIndex("AD_IMG")));
                ad.put("type", c.getInt(c.getColumnIndex("AD_TYPE")));
                ad.put("type_des", c.getString(c.getColumnIndex("AD_TYPE_DES")));
                String content = c.getString(c.getColumnIndex("CONTENT"));
                // CONTENT holds serialized JSON and is parsed back into a map; a null column stays
                // null.
                ad.put("content", content == null ? null : JsonMap.parse(content));
                ads.add(ad);
            }
            c.close();
        } finally {
            // The database is closed even if reading a row throws, but the cursor is closed only
            // on the normal path.
            db.close();
        }
        JsonMap result = new JsonMap();
        result.put("advs", ads);
        return result;
    }

    public static boolean isPackageInstalled(String pkg, Context context) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(JsonMap result) {
        // Only an answer with an "advs" key replaces the cache and refreshes the time and city;
        // any answer is still handed to the callback.
        if (result.containsKey("advs")) {
            AdDatabase db = AdDatabase.getInstance(context);
            db.open(true);
            // deleteAds is called with null on a writable connection before saveAds stores the new
            // answer.
            db.deleteAds(null);
            db.close();
            db.saveAds(result);
            prefs.setAdRefreshTime(System.currentTimeMillis());
            prefs.setAdCityId(requestedCityId);
        }
        callback.onSuccess(result);
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onInterrupted(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onFinally() {
    }
}
