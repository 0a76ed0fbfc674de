/*
 * Turns a JSON array of app objects into a list of OtherAppInfo in array order, copying eight
 * string fields from each object.
 */
package com.sankuai.meituanhd.more.otherapp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoParser {

    /**
     * 解析第三方应用信息
     */
    public static ArrayList<OtherAppInfo> parseApps(final JSONArray others)
            throws JSONException {
        // An empty array yields an empty list.
        final ArrayList<OtherAppInfo> otherApps = new ArrayList<OtherAppInfo>();
        for (int i = 0, n = others.length(); i < n; i++) {
            // getJSONObject throws if an element is not an object, and getString throws if any of
            // the eight keys is missing. One bad entry therefore fails the whole parse, and no
            // partial list is returned.
            final JSONObject other = others.getJSONObject(i);
            final OtherAppInfo app = new OtherAppInfo();
            app.setIconUrl(other.getString("iconurl"));
            app.setName(other.getString("name"));
            app.setShortName(other.getString("short"));
            app.setDetail(other.getString("detail"));
            app.setAppUrl(other.getString("appurl"));
            app.setSize(other.getString("size"));
            app.setVersion(other.getString("version"));
            app.setPackageName(other.getString("pname"));
            otherApps.add(app);
        }
        return otherApps;
    }

}
