/*
 * Part of the stand-in API server (see StubServer): the catalogue read from data.json (cities,
 * areas, categories, merchants, deals, apps, app version, ads) and the calls that browse it:
 * city list, areas, categories with counts, deal lists and detail, locating, update check, ads.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalog {
    final JSONObject data;
    /** Server start in epoch seconds; data times are relative to it. */
    final long t0 = System.currentTimeMillis() / 1000;
    final Map<Integer, JSONObject> cities = new LinkedHashMap<>();
    final Map<Integer, JSONObject> areas = new LinkedHashMap<>();
    final Map<Integer, JSONObject> merchants = new LinkedHashMap<>();
    final Map<Integer, JSONObject> deals = new LinkedHashMap<>();

    Catalog(JSONObject data) throws Exception {
        this.data = data;
        index(data.getJSONArray("cities"), "id", cities);
        index(data.getJSONArray("areas"), "id", areas);
        index(data.getJSONArray("merchants"), "poiid", merchants);
        index(data.getJSONArray("deals"), "id", deals);
    }

    private static void index(JSONArray list, String key, Map<Integer, JSONObject> into) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            into.put(list.getJSONObject(i).getInt(key), list.getJSONObject(i));
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    Object route(StubServer.Req r) throws Exception {
        String p = r.path;
        switch (r.host + p) {
            case "api.mobile.citydeals.example/group/v1/city/list":
                JSONArray list = new JSONArray();
                for (JSONObject c : cities.values()) {
                    list.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                            .put("pinyin", c.getString("pinyin")).put("lat", c.getDouble("lat"))
                            .put("lng", c.getDouble("lng")).put("isOpen", c.getBoolean("isOpen")));
                }
                return new JSONObject().put("data", list);
            case "open.shop.example/geotag/query":
                return new JSONObject().put("data", areas(r.qi("city", -1), r.q("type")));
            case "api.mobile.shop.example/group/v1/deal/cate-show-list":
                return new JSONObject().put("data", categories(r.qi("cityId", -1)));
            case "api.mobile.example/locate/v1/location/bynet":
                return byNet(new JSONObject(r.body.isEmpty() ? "{}" : r.body));
            case "www.shop.example/api/v2/appstatus":
                return appStatus(r.qi("version", 0));
            case "api.mobile.shop.example/config/v1/display.json":
                // 1: a newer version than the caller's is out, so the update entry is shown.
                return new JSONObject().put("result", older(r.q("name"), "versionName") ? 1 : 0);
            case "api.mobile.shop.example/config/v1/force.json":
                // 1: the caller's version is below the oldest one still supported.
                return new JSONObject().put("result", older(r.q("name"), "minVersionName") ? 1 : 0);
            case "api.mobile.shop.example/ad/v1/adverts":
                return ads(r.qi("ci", r.qi("city", -1)));
            default:
                break;
        }
        if (r.host.equals("api.groupbuy.example") && p.startsWith("/group/v1/deal/list/")) {
            return dealList(r);
        }
        if (r.host.equals("api.mobile.example") && p.matches("/locate/(1|v1)/addr/(gps|latlng)/[-0-9.]+,[-0-9.]+")) {
            String[] ll = p.substring(p.lastIndexOf('/') + 1).split(",");
            return new JSONObject().put("data", address(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
        }
        if (r.host.equals("www.shop.example") && p.startsWith("/download/") && p.endsWith(".apk")) {
            // The body served here is a short text, not an installable package as a real download
            // would be.
            byte[] apk = ("stand-in package " + p).getBytes();
            return new StubServer.Resp(200, "application/vnd.android.package-archive", apk);
        }
        return null;
    }

    /** Whether a version name such as "1.2.0" is older than the app version's given name. */
    private boolean older(String version, String key) throws Exception {
        String[] a = version.split("\\.");
        String[] b = data.getJSONObject("appVersion").getString(key).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private JSONArray areas(int city, String types) throws Exception {
        List<String> wanted = Arrays.asList(types.isEmpty() ? new String[] {"0", "1"} : types.split(","));
        JSONArray out = new JSONArray();
        for (JSONObject a : areas.values()) {
            if (a.getInt("city") == city && wanted.contains(String.valueOf(a.getInt("type")))) {
                out.put(new JSONObject().put("id", a.getInt("id")).put("name", a.getString("name")).put("city", city)
                        .put("district", a.getInt("district")).put("area", a.getInt("type") == 1 ? a.getInt("id") : 0)
                        .put("type", a.getInt("type")));
            }
        }
        return out;
    }

    /** The categories with the number of the city's deals on sale in each. */
    private JSONArray categories(int city) throws Exception {
        List<JSONObject> onSale = new ArrayList<>();
        for (JSONObject d : deals.values()) {
            if (d.getInt("city") == city && status(d) == 0) {
                onSale.add(d);
            }
        }
        JSONArray out = new JSONArray();
        JSONArray cats = data.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            JSONArray subs = new JSONArray();
            JSONArray list = c.getJSONArray("list");
            for (int j = 0; j < list.length(); j++) {
                int id = list.getJSONObject(j).getInt("id");
                subs.put(new JSONObject().put("id", id).put("name", list.getJSONObject(j).getString("name"))
                        .put("count", count(onSale, id)));
            }
            out.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                    .put("count", count(onSale, c.getInt("id"))).put("list", subs));
        }
        return out;
    }

    private int count(List<JSONObject> list, int cate) throws Exception {
        int n = 0;
        for (JSONObject d : list) {
            n += inCategory(d, cate) ? 1 : 0;
        }
        return n;
    }

    /** -1 (or none) is every category, 0 the deals started in the last day. */
    boolean inCategory(JSONObject d, int cate) throws Exception {
        if (cate == -1) {
            return true;
        }
        if (cate == 0) {
            return now() - start(d) < 86400;
        }
        String id = String.valueOf(cate);
        return Arrays.asList(d.getString("cate").split(",")).contains(id)
                || Arrays.asList(d.getString("subcate").split(",")).contains(id);
    }

    long start(JSONObject d) throws Exception {
        return t0 + (long) (d.getDouble("startDays") * 86400);
    }

    long end(JSONObject d) throws Exception {
        return t0 + (long) (d.getDouble("endDays") * 86400);
    }

    /** 0 on sale, 1 ended, 2 not started, 3 sold out. */
    int status(JSONObject d) throws Exception {
        long now = now();
        if (now >= end(d)) {
            return 1;
        }
        if (now < start(d)) {
            return 2;
        }
        return d.getInt("stock") == 0 ? 3 : 0;
    }

    List<JSONObject> poisOf(JSONObject d) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = d.getJSONArray("merchants");
        for (int i = 0; i < ids.length(); i++) {
            out.add(merchants.get(ids.getInt(i)));
        }
        return out;
    }

    String rdplocs(JSONObject d) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject m : poisOf(d)) {
            a.put(new JSONObject().put("poiid", m.getInt("poiid")).put("name", m.getString("name"))
                    .put("addr", m.getString("addr")).put("phone", m.getString("phone")).put("lat", m.getString("lat"))
                    .put("lng", m.getString("lng")).put("traffic", m.getString("traffic")));
        }
        return a.toString();
    }

    String range(JSONObject d) throws Exception {
        Set<String> names = new java.util.LinkedHashSet<>();
        for (JSONObject m : poisOf(d)) {
            names.add(areas.get(m.getInt("area")).getString("name"));
        }
        return names.isEmpty() ? cities.get(d.getInt("city")).getString("name") : String.join("、", names);
    }

    static String imgurl(JSONObject d) throws Exception {
        return "http://p" + d.getInt("id") % 10 + ".cdnhost.example/deal/w.h/" + d.getInt("id") + ".jpg";
    }

    /** Every field the deal calls ask for, computed from the data and the current stock. */
    JSONObject dealJson(JSONObject d) throws Exception {
        int id = d.getInt("id");
        return new JSONObject().put("id", id).put("slug", String.valueOf(id)).put("cate", d.getString("cate"))
                .put("subcate", d.getString("subcate")).put("ctype", d.optInt("ctype")).put("dtype", d.optInt("dtype"))
                .put("title", d.getString("title")).put("imgurl", imgurl(d)).put("price", d.getDouble("price"))
                .put("value", d.getDouble("value")).put("solds", d.getInt("solds")).put("refund", d.getInt("refund"))
                .put("brandname", d.getString("brandname")).put("rdcount", poisOf(d).size()).put("range", range(d))
                .put("status", status(d)).put("start", start(d)).put("end", end(d)).put("rdplocs", rdplocs(d))
                .put("pitchhtml", pitch(d));
    }

    private String pitch(JSONObject d) throws Exception {
        StringBuilder s = new StringBuilder("<h3>").append(d.getString("title")).append("</h3>");
        JSONArray menu = d.optJSONArray("menu");
        for (int i = 0; menu != null && i < menu.length(); i++) {
            s.append("<table>");
            for (int j = 0; j < menu.getJSONArray(i).length(); j++) {
                JSONObject m = menu.getJSONArray(i).getJSONObject(j);
                s.append("<tr><td>").append(m.getString("content")).append("</td><td>").append(m.getString("specification"))
                        .append("</td><td>").append(m.getString("price")).append("元</td></tr>");
            }
            s.append("</table>");
        }
        if (d.has("tips")) {
            s.append("<h4>购买须知</h4><p>").append(d.getString("tips")).append("</p>");
        }
        for (JSONObject m : poisOf(d)) {
            s.append("<p>").append(m.getString("name")).append("：").append(m.getString("addr")).append(" ")
                    .append(m.getString("phone")).append("</p>");
        }
        return s.toString();
    }

    private Object dealList(StubServer.Req r) throws Exception {
        String[] part = r.rest("/group/v1/deal/list/");
        Set<String> fields = new HashSet<>(Arrays.asList(r.q("fields").split(",")));
        List<JSONObject> found = new ArrayList<>();
        if (part.length == 2 && part[0].equals("slug")) {
            for (JSONObject d : deals.values()) {
                if (String.valueOf(d.getInt("id")).equals(part[1])) {
                    found.add(d);
                }
            }
            if (found.isEmpty()) {
                return StubServer.error(404, "团购不存在");
            }
        } else if ((part.length == 2 || part.length == 4 && part[2].equals("area")) && part[0].equals("city")) {
            int city = Integer.parseInt(part[1]);
            int area = part.length == 4 ? Integer.parseInt(part[3]) : r.qi("areaId", -1);
            int cate = r.qi("cate", -1);
            for (JSONObject d : deals.values()) {
                if (d.getInt("city") == city && status(d) == 0 && inCategory(d, cate) && (area < 0 || inArea(d, area))) {
                    found.add(d);
                }
            }
            sort(found, r.q("sort"), r.q("mypos"));
            int offset = Math.max(0, r.qi("offset", 0));
            int limit = r.qi("limit", 24) <= 0 ? Integer.MAX_VALUE - offset : r.qi("limit", 24);
            found = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + Math.max(0, limit)));
        } else {
            return StubServer.error(404, "not found");
        }
        JSONArray out = new JSONArray();
        for (JSONObject d : found) {
            JSONObject all = dealJson(d);
            JSONObject one = new JSONObject().put("id", all.get("id")).put("slug", all.get("slug"));
            for (String f : fields) {
                if (all.has(f)) {
                    one.put(f, all.get(f));
                }
            }
            out.put(one);
        }
        return new JSONObject().put("data", out);
    }

    private boolean inArea(JSONObject d, int area) throws Exception {
        for (JSONObject m : poisOf(d)) {
            JSONObject a = areas.get(m.getInt("area"));
            if (a.getInt("id") == area || a.getInt("district") == area) {
                return true;
            }
        }
        return false;
    }

    /** Sort keys: defaults, solds, price, pricedesc, start (newest), distance (with mypos "lat,lng"). */
    private void sort(List<JSONObject> list, String key, String mypos) throws Exception {
        Map<JSONObject, Double> rank = new HashMap<>();
        for (JSONObject d : list) {
            switch (key) {
                case "solds":
                    rank.put(d, -d.getDouble("solds"));
                    break;
                case "price":
                    rank.put(d, d.getDouble("price"));
                    break;
                case "pricedesc":
                    rank.put(d, -d.getDouble("price"));
                    break;
                case "start":
                    rank.put(d, (double) -start(d));
                    break;
                case "distance":
                    String[] ll = mypos.split(",");
                    double best = Double.MAX_VALUE;
                    for (JSONObject m : ll.length == 2 ? poisOf(d) : new ArrayList<JSONObject>()) {
                        best = Math.min(best, km(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]),
                                m.getDouble("lat"), m.getDouble("lng")));
                    }
                    rank.put(d, best);
                    break;
                default:
                    return;
            }
        }
        list.sort(Comparator.comparingDouble(rank::get));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static <T> T nearest(Iterable<T> items, java.util.function.ToDoubleFunction<T> distance) {
        T best = null;
        double min = Double.MAX_VALUE;
        for (T t : items) {
            double d = distance.applyAsDouble(t);
            if (d < min) {
                min = d;
                best = t;
            }
        }
        return best;
    }

    /** Reverse geocoding: the nearest city of the data, its nearest district and merchant address. */
    JSONObject address(double lat, double lng) throws Exception {
        JSONObject city = nearest(cities.values(), c -> km(lat, lng, c.optDouble("lat"), c.optDouble("lng")));
        List<JSONObject> districts = new ArrayList<>();
        List<JSONObject> pois = new ArrayList<>();
        for (JSONObject a : areas.values()) {
            if (a.getInt("city") == city.getInt("id") && a.getInt("type") == 0) {
                districts.add(a);
            }
        }
        for (JSONObject m : merchants.values()) {
            if (areas.get(m.getInt("area")).getInt("city") == city.getInt("id")) {
                pois.add(m);
            }
        }
        JSONObject district = nearest(districts, a -> km(lat, lng, a.optDouble("lat"), a.optDouble("lng")));
        JSONObject poi = nearest(pois, m -> km(lat, lng, m.optDouble("lat"), m.optDouble("lng")));
        String province = city.getString("province");
        return new JSONObject().put("city", province.endsWith("市") ? province : city.getString("name") + "市")
                .put("province", province).put("district", district == null ? "" : district.getString("name"))
                .put("detail", poi == null ? "" : poi.getString("addr")).put("lat", lat).put("lng", lng);
    }

    /**
     * Locating by network: the merchants' positions are the only places the data knows, so cell and
     * Wi-Fi ids can't be placed; the answer is the request's network, i.e. the data's city for this
     * machine ("ipCity"), with a city-wide accuracy.
     */
    private JSONObject byNet(JSONObject req) throws Exception {
        JSONObject city = cities.get(data.getInt("ipCity"));
        JSONObject coords = new JSONObject().put("lat", city.getDouble("lat")).put("lng", city.getDouble("lng"))
                .put("altitude", 0).put("accuracy", 5000);
        JSONObject out = new JSONObject().put("data", new JSONObject().put("coords", coords));
        if (req.optBoolean("request_address")) {
            out.getJSONObject("data").put("address", address(city.getDouble("lat"), city.getDouble("lng")));
        }
        String token = req.optString("access_token");
        return out.put("access_token", token.isEmpty() ? Long.toHexString(Double.doubleToLongBits(Math.random())) : token);
    }

    private JSONObject appStatus(int version) throws Exception {
        JSONObject v = data.getJSONObject("appVersion");
        boolean newer = version < v.getInt("versionCode");
        JSONObject info = new JSONObject().put("isUpdated", newer);
        if (newer) {
            info.put("versionname", v.getString("versionName")).put("currentVersion", v.getInt("versionCode"))
                    .put("changeLog", v.getString("changeLog"))
                    .put("appurl", "http://www.shop.example/download/shophd-" + v.getString("versionName") + ".apk")
                    .put("forceupdate", version < v.getInt("minVersion") ? 1 : 0);
        }
        return new JSONObject().put("versioninfo", info);
    }

    /** The ads of a city: those with no "cities" list, or with the city in it. */
    private JSONObject ads(int city) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray advs = data.getJSONArray("advs");
        for (int i = 0; i < advs.length(); i++) {
            JSONObject a = new JSONObject(advs.getJSONObject(i).toString());
            JSONArray cities = (JSONArray) a.remove("cities");
            if (cities != null && !cities.toString().matches(".*[\\[,]" + city + "[,\\]].*")) {
                continue;
            }
            out.put(a.put("img", "http://p" + i + ".cdnhost.example/adv/480.80/" + i + ".png"));
        }
        return new JSONObject().put("advs", out);
    }
}
