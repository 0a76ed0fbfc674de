/*
 * Part of the stand-in API server (see StubServer): its in-memory state (users, passwords, tokens,
 * verification codes, phone bindings, consignees, orders, coupons, balances, vouchers, gift cards,
 * lotteries, feedback, suggestions, statistics) and the calls that read and change it, including
 * every mobilerpc method. Users, vouchers, gift cards and past orders start from data.json.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Shop {
    private static final long DAY = 86400;
    private static final String LOGIN_FIRST = "请先登录";
    private final Catalog cat;
    private final Random random = new Random();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    /** mobile -> {code, time}: the codes "sent" by SMS. */
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<Integer, List<JSONObject>> consignees = new HashMap<>();
    private final Map<Integer, List<JSONObject>> vouchers = new HashMap<>();
    private final Map<Integer, List<JSONObject>> feedbacks = new HashMap<>();
    private final Map<String, JSONObject> giftcards = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JSONObject> lotteries = new ArrayList<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private final Map<String, Integer> statistics = new HashMap<>();
    private final List<String> uuids = new ArrayList<>();
    private int nextId = 1;

    Shop(Catalog cat) throws Exception {
        this.cat = cat;
        JSONArray seed = cat.data.getJSONArray("users");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject s = seed.getJSONObject(i);
            JSONObject u = new JSONObject().put("id", s.getInt("id")).put("username", s.getString("username"))
                    .put("email", s.getString("email")).put("password", s.getString("password"))
                    .put("mobile", s.getString("mobile")).put("balance", s.getDouble("balance"))
                    .put("isAppUser", s.getInt("isAppUser")).put("loginTimes", 0);
            users.put(u.getInt("id"), u);
            List<JSONObject> vs = new ArrayList<>();
            for (JSONObject o : StubServer.list(s.getJSONArray("vouchers"))) {
                JSONObject v = new JSONObject(o.toString());
                v.put("endTime", cat.t0 + (long) (v.getDouble("endDays") * DAY)).put("used", 0);
                vs.add(v);
            }
            vouchers.put(u.getInt("id"), vs);
            for (JSONObject o : StubServer.list(s.getJSONArray("consignees"))) {
                saveConsignee(u.getInt("id"), new JSONObject(o.toString()));
            }
            for (JSONObject so : StubServer.list(s.getJSONArray("orders"))) {
                Order order = new Order(u.getInt("id"), cat.deals.get(so.getInt("deal")), so.getInt("quantity"));
                order.created = cat.t0 - (long) (so.getDouble("daysAgo") * DAY);
                order.goods = so.optJSONArray("goods") == null ? new JSONArray() : so.getJSONArray("goods");
                order.addressId = consignees.get(u.getInt("id")).get(0).getInt("id");
                if (!so.getString("state").equals("unpaid")) {
                    settle(order, order.created + 600);
                }
                for (JSONObject unit : order.units) {
                    if (so.has("couponEndDays")) {
                        unit.put("endtime", cat.t0 + so.getLong("couponEndDays") * DAY);
                    }
                    if (so.getString("state").equals("used")) {
                        unit.put("usetime", order.paid + DAY);
                    } else if (so.getString("state").equals("refunded")) {
                        unit.put("status", 2);
                    }
                }
            }
            JSONArray joined = s.optJSONArray("lotteries") == null ? new JSONArray() : s.getJSONArray("lotteries");
            for (int j = 0; j < joined.length(); j++) {
                lotteries.add(new JSONObject().put("id", lotteries.size() + 1).put("user", u.getInt("id"))
                        .put("deal", cat.deals.get(joined.getInt(j))).put("code", Long.parseLong(digits(8))).put("time", cat.t0 - DAY));
            }
        }
        JSONArray cards = cat.data.getJSONArray("giftcards");
        for (int i = 0; i < cards.length(); i++) {
            giftcards.put(cards.getJSONObject(i).getString("code"), new JSONObject(cards.getJSONObject(i).toString()));
        }
    }

    /** One order: the deal, quantity, goods, consignee, money and, once paid, its codes ("units"). */
    final class Order {
        final long id;
        final int user;
        final JSONObject deal;
        int quantity;
        JSONArray goods = new JSONArray();
        int addressId;
        int deliveryType;
        String deliveryComment = "";
        String comment = "";
        String cardcode = "";
        double freight;
        long created = Catalog.now();
        long paid;
        String feedback = "";
        final List<JSONObject> units = new ArrayList<>();

        Order(int user, JSONObject deal, int quantity) {
            this.id = 2012000000L + nextId++;
            this.user = user;
            this.deal = deal;
            this.quantity = quantity;
            orders.add(this);
        }

        int type() throws Exception {
            return deal.getInt("buytype");
        }

        double total() throws Exception {
            return Math.round((deal.getDouble("price") * quantity + freight) * 100) / 100.0;
        }

        boolean delivered() throws Exception {
            return type() == 1 && paid > 0 && Catalog.now() - paid >= 2 * DAY;
        }

        /** Server filters: 1 paid and unused, 2 unpaid, 3 used, 4 refunded, 5 refunding. */
        boolean matches(int filter) throws Exception {
            if (paid == 0) {
                return filter == 2;
            }
            boolean unused = false;
            boolean refunding = false;
            boolean refunded = false;
            for (JSONObject u : units) {
                int s = u.getInt("status");
                unused |= u.getLong("usetime") == 0 && s == 0 && !delivered();
                refunding |= s == 1;
                refunded |= s == 2;
            }
            switch (filter) {
                case 1:
                    return unused;
                case 3:
                    return !unused && !refunding && !refunded;
                case 4:
                    return refunded;
                case 5:
                    return refunding;
                default:
                    return false;
            }
        }

        boolean refundable() throws Exception {
            long now = Catalog.now();
            for (JSONObject u : units) {
                boolean open = u.getLong("usetime") == 0 && u.getInt("status") == 0;
                boolean expired = now > u.getLong("endtime");
                int rule = deal.getInt("refund");
                if (open && type() != 1 && ((rule & 2) != 0 && !expired || (rule & 1) != 0 && expired)) {
                    return true;
                }
            }
            return false;
        }

        JSONObject json() throws Exception {
            JSONObject d = deal;
            List<JSONObject> pois = cat.poisOf(d);
            JSONObject o = new JSONObject().put("oid", id).put("type", type()).put("opturl", "/order/view/" + id)
                    .put("ordertime", created).put("paytime", paid).put("count", quantity)
                    .put("amount", money(total())).put("did", String.valueOf(d.getInt("id")))
                    .put("title", d.getString("title")).put("imgurl", Catalog.imgurl(d))
                    .put("price", money(d.getDouble("price"))).put("value", money(d.getDouble("value")))
                    .put("isTipped", 1).put("refund", d.getInt("refund"))
                    .put("mname", pois.isEmpty() ? d.getString("brandname") : pois.get(0).getString("name"))
                    .put("range", cat.range(d)).put("rdplocs", cat.rdplocs(d)).put("dt", d.optInt("dtype"))
                    .put("tips", d.optString("tips")).put("usage", d.optString("usage"))
                    .put("menu", d.has("menu") ? d.getJSONArray("menu").toString() : "")
                    .put("cancel", paid == 0 ? 1 : 0).put("delete", paid == 0 ? 1 : 0)
                    .put("canrefund", refundable() ? 1 : 0).put("feedback", feedback).put("deliverytype", deliveryType)
                    .put("coupons", "").put("promocodes", "").put("mms", "").put("goods", "").put("address", "")
                    .put("express", "").put("status", "");
            long end = units.isEmpty() ? 0 : units.get(0).getLong("endtime");
            if (paid > 0 && type() == 0) {
                JSONArray a = new JSONArray();
                for (JSONObject u : units) {
                    a.put(new JSONObject().put("cid", u.getString("code").substring(0, 6)).put("good", d.getString("title"))
                            .put("status", u.getInt("status")).put("code", u.getString("code"))
                            .put("endtime", end).put("usetime", u.getLong("usetime")));
                }
                o.put("coupons", a.toString());
            } else if (paid > 0 && (type() == 2 || type() == 4)) {
                JSONArray a = new JSONArray();
                for (JSONObject u : units) {
                    a.put(new JSONObject().put("code", u.getString("code")).put("endtime", end)
                            .put("good", d.getString("title")));
                }
                o.put("promocodes", a.toString());
            } else if (paid > 0 && type() == 3) {
                int unused = 0;
                for (JSONObject u : units) {
                    unused += u.getLong("usetime") == 0 && u.getInt("status") == 0 ? 1 : 0;
                }
                o.put("mms", new JSONObject().put("endtime", end).put("mmsid", (int) (id % 100000))
                        .put("mobile", users.get(user).getString("mobile")).put("status", "已发送")
                        .put("total", quantity).put("unused", unused).toString());
            } else if (type() == 1) {
                StringBuilder g = new StringBuilder();
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject item = goodsItem(d, goods.getJSONObject(i).getInt("id"));
                    g.append(i > 0 ? "，" : "").append(item == null ? "" : item.getString("desc")).append("×")
                            .append(goods.getJSONObject(i).getInt("num"));
                }
                o.put("goods", g.toString());
                JSONObject c = consignee(user, addressId);
                o.put("address", c == null ? "" : c.toString());
                if (paid > 0) {
                    long shipped = paid + DAY;
                    o.put("status", Catalog.now() < shipped ? "待发货" : delivered() ? "已签收" : "已发货");
                    if (Catalog.now() >= shipped) {
                        o.put("express", express(this).toString());
                    }
                }
            }
            return o;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private JSONObject express(Order o) throws Exception {
        JSONArray all = cat.data.getJSONArray("express");
        JSONObject com = all.getJSONObject((int) (o.id % all.length()));
        return new JSONObject().put("com", com).put("no", String.valueOf(o.id * 7 % 1000000000000L));
    }

    private static JSONObject goodsItem(JSONObject deal, int id) throws Exception {
        JSONArray goods = deal.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            if (goods.getJSONObject(i).getInt("id") == id) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder().append(1 + random.nextInt(9));
        while (s.length() < n) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    /** Pays the order: codes for each unit, sales and stock counted. */
    private void settle(Order o, long when) throws Exception {
        o.paid = when;
        JSONObject d = o.deal;
        for (int i = 0; i < o.quantity; i++) {
            long end = d.has("couponDays") ? when + d.getLong("couponDays") * DAY : cat.end(d) + 90 * DAY;
            o.units.add(new JSONObject().put("code", digits(12)).put("status", 0).put("usetime", 0L).put("endtime", end));
        }
        d.put("solds", d.getInt("solds") + o.quantity);
        if (d.getInt("stock") > 0) {
            d.put("stock", Math.max(0, d.getInt("stock") - o.quantity));
        }
        for (int i = 0; i < o.goods.length(); i++) {
            JSONObject g = goodsItem(d, o.goods.getJSONObject(i).getInt("id"));
            g.put("sold", g.optInt("sold") + o.goods.getJSONObject(i).getInt("num"));
        }
    }

    /** Everything the server keeps, for a look from outside (StubServer.state()). */
    JSONObject state() throws Exception {
        JSONArray us = new JSONArray();
        for (JSONObject u : users.values()) {
            int id = u.getInt("id");
            us.put(new JSONObject(u.toString()).put("consignees", new JSONArray(consignees.getOrDefault(id, List.of()).toString()))
                    .put("vouchers", new JSONArray(vouchers.getOrDefault(id, List.of()).toString()))
                    .put("feedbacks", new JSONArray(feedbacks.getOrDefault(id, List.of()).toString())));
        }
        JSONArray os = new JSONArray();
        for (Order o : orders) {
            os.put(o.json().put("user", o.user).put("total", o.total()).put("cardcode", o.cardcode));
        }
        JSONArray ls = new JSONArray();
        for (JSONObject l : lotteries) {
            ls.put(new JSONObject().put("id", l.getLong("id")).put("user", l.getInt("user"))
                    .put("deal", l.getJSONObject("deal").getInt("id")).put("code", l.getLong("code")));
        }
        return new JSONObject().put("users", us).put("orders", os).put("lotteries", ls)
                .put("suggestions", new JSONArray(suggestions.toString())).put("statistics", new JSONObject(statistics))
                .put("uuids", uuids.size());
    }

    String lastCode(String mobile) {
        JSONObject c = codes.get(mobile);
        return c == null ? "" : c.optString("code");
    }

    private JSONObject user(StubServer.Req r) {
        Integer id = tokens.get(r.q("token"));
        return id == null ? null : users.get(id);
    }

    private String newToken(JSONObject u) throws Exception {
        String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(u.getInt("id"));
        tokens.put(t, u.getInt("id"));
        return t;
    }

    private JSONObject userJson(JSONObject u, String token) throws Exception {
        int times = 0;
        double saved = 0;
        for (Order o : orders) {
            if (o.user == u.getInt("id") && o.paid > 0) {
                times++;
                saved += (o.deal.getDouble("value") - o.deal.getDouble("price")) * o.quantity;
            }
        }
        return new JSONObject().put("id", u.getInt("id")).put("token", token).put("username", u.getString("username"))
                .put("email", u.getString("email")).put("mobile", u.getString("mobile"))
                .put("isAppUser", u.getInt("isAppUser")).put("saveTimes", String.valueOf(times))
                .put("saveAmount", money(saved)).put("value", money(u.getDouble("balance")))
                .put("loginTimes", u.getInt("loginTimes"));
    }

    Object route(StubServer.Req r) throws Exception {
        String p = r.path;
        switch (r.host + p) {
            case "www.shop.example/api/v2/account/login":
                return login(r);
            case "service.example/uuid/v1/register":
                String uuid = Long.toHexString(random.nextLong()).toUpperCase() + Integer.toHexString(uuids.size());
                uuids.add(uuid);
                return new JSONObject().put("uuid", uuid);
            case "www.shop.example/api/v2/statistics":
            case "api.analytics.example/data/collect.json":
                String kind = r.q("tp").isEmpty() ? "device" : r.q("tp");
                int n = r.q("ct").startsWith("{") ? new JSONObject(r.q("ct")).optJSONArray("evs") == null ? 1
                        : new JSONObject(r.q("ct")).getJSONArray("evs").length() : 1;
                statistics.merge(kind, n, Integer::sum);
                return new JSONObject().put("data", new JSONObject().put(kind, statistics.get(kind)));
            case "api.mobile.example/group/v1/deal/recommand/today-onenew":
                return todayDeal(r.qi("cityId", -1), r.qi("userId", 0));
            case "open.example/feedback/order":
                return rateOrder(r);
            case "open.example/giftcard/check":
            case "open.example/giftcard/charge":
                return giftcard(r, p.endsWith("charge"));
            case "open.example/voucher/list":
            case "open.example/voucher/delete":
                return voucherApi(r, p.endsWith("delete"));
            default:
                break;
        }
        if (p.matches("/group/v1/user/\\d+/group/feedback(s|-stats)")) {
            return feedback(r, Integer.parseInt(r.rest("/group/v1/user/")[0]));
        }
        if (r.host.equals("open.shop.example") && p.matches("/order/deliveryinfo/\\d+")) {
            return delivery(r, Long.parseLong(r.rest("/order/deliveryinfo/")[0]));
        }
        if (r.host.equals("i.shop.example") && p.matches("/order/view/\\d+")) {
            return orderPage(r, Long.parseLong(r.rest("/order/view/")[0]));
        }
        if (r.host.equals("www.payservice.example") && p.equals("/alipay/notify")) {
            return payNotify(r);
        }
        if (r.host.equals("i.shop.example") && p.matches("/order/refund(byuser|cancel)/\\d+")) {
            return refund(r, p.contains("byuser"), Long.parseLong(p.substring(p.lastIndexOf('/') + 1)));
        }
        if (r.host.matches("account\\.portal\\.example|i\\.shop\\.example") && p.matches("/account/(mresetreq|pwdverify|pwdreset)")) {
            return passwordPage(r, p.substring("/account/".length()));
        }
        if (r.host.matches("account\\.portal\\.example|i\\.shop\\.example") && p.equals("/")) {
            return new StubServer.Resp(200, "text/html; charset=utf-8", "<p>" + r.host + "</p>");
        }
        return null;
    }

    private Object login(StubServer.Req r) throws Exception {
        JSONObject u;
        if (!r.q("token").isEmpty()) {
            u = user(r);
            if (u == null) {
                return fail(401, "登录已过期，请重新登录", null);
            }
            // Token re-login (More's balance refresh) sends the session id and the user's kept auto-login key back.
            String sid = r.q("SID").isEmpty() ? Long.toHexString(random.nextLong() & Long.MAX_VALUE) : r.q("SID");
            return new JSONObject().put("user", userJson(u, r.q("token")).put("SID", sid).putOpt("al", u.opt("al")));
        }
        if (!r.q("al").isEmpty()) {
            // Auto-login (Welcome): the key kept from an auto_login=1 login stands for the password.
            u = null;
            for (JSONObject c : users.values()) {
                u = r.q("al").equals(c.optString("al")) ? c : u;
            }
            return u == null ? fail(401, "自动登录已失效，请重新登录", null) : signedIn(u, true);
        }
        String name = r.q("email").trim();
        u = null;
        for (JSONObject c : users.values()) {
            if (!name.isEmpty() && (name.equals(c.getString("email")) || name.equals(c.getString("username"))
                    || name.equals(c.getString("mobile")))) {
                u = c;
            }
        }
        if (u == null || !u.getString("password").equals(r.q("password"))) {
            int failed = failedLogins.merge(name, 1, Integer::sum);
            // After five failures in a row the account must be verified on the web first.
            return fail(400, u == null ? "用户名不存在" : "用户名或密码错误",
                    failed >= 5 ? "http://i.shop.example/account/pwdverify" : null);
        }
        failedLogins.remove(name);
        return signedIn(u, r.q("auto_login").equals("1"));
    }

    /** A login's answer: a new token and session id, and with auto-login the user's key (one per user, kept). */
    private JSONObject signedIn(JSONObject u, boolean autoLogin) throws Exception {
        u.put("loginTimes", u.getInt("loginTimes") + 1);
        JSONObject user = userJson(u, newToken(u)).put("SID", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        if (autoLogin && !u.has("al")) {
            u.put("al", digits(16));
        }
        return new JSONObject().put("user", autoLogin ? user.put("al", u.getString("al")) : user);
    }

    /** A login error as the login screen reads it: {"error":{"code","message","info"[,"url"]}}. */
    private static StubServer.Resp fail(int status, String message, String url) throws Exception {
        JSONObject e = new JSONObject().put("code", status).put("message", message).put("info", message);
        if (url != null) {
            e.put("url", url);
        }
        return new StubServer.Resp(status, "application/json; charset=utf-8", new JSONObject().put("error", e).toString());
    }

    private Object todayDeal(int city, int userId) throws Exception {
        JSONObject best = null;
        for (JSONObject d : cat.deals.values()) {
            boolean bought = false;
            for (Order o : orders) {
                bought |= o.user == userId && o.deal == d;
            }
            if (d.getInt("city") == city && cat.status(d) == 0 && !bought && (best == null || cat.start(d) > cat.start(best))) {
                best = d;
            }
        }
        if (best == null) {
            return StubServer.error(404, "今日暂无新单");
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return new JSONObject().put("data", new JSONObject().put("pushId", day + best.getInt("id"))
                .put("deal", new JSONObject().put("did", String.valueOf(best.getInt("id")))
                        .put("announcementtitle", best.getString("title"))));
    }

    private Order order(int user, long id) {
        for (Order o : orders) {
            if (o.id == id && o.user == user) {
                return o;
            }
        }
        return null;
    }

    private Object rateOrder(StubServer.Req r) throws Exception {
        JSONObject u = user(r);
        if (u == null) {
            return StubServer.error(401, LOGIN_FIRST);
        }
        Order o = order(u.getInt("id"), Long.parseLong("0" + r.q("orderid").trim()));
        int score = r.qi("score", 0);
        if (o == null || o.paid == 0) {
            return StubServer.error(404, "订单不存在或尚未付款");
        }
        if (score < 1 || score > 5) {
            return StubServer.error(400, "请选择评分");
        }
        JSONObject fb = new JSONObject().put("score", score).put("wantmore", r.qi("wantmore", 0)).put("comment", r.q("comment"));
        o.feedback = fb.toString();
        return new JSONObject().put("data", fb.put("orderid", o.id));
    }

    private Object giftcard(StubServer.Req r, boolean charge) throws Exception {
        JSONObject u = user(r);
        if (u == null) {
            return StubServer.error(401, LOGIN_FIRST);
        }
        JSONObject card = giftcards.get(r.q("cardcode").trim());
        if (card == null) {
            return StubServer.error(404, "礼品卡卡号不存在");
        }
        if (card.has("usedBy")) {
            return StubServer.error(400, "该礼品卡已充值过");
        }
        if (!charge) {
            return new JSONObject().put("data", new JSONObject().put("success", 1).put("value", card.getDouble("value")));
        }
        card.put("usedBy", u.getInt("id"));
        u.put("balance", u.getDouble("balance") + card.getDouble("value"));
        return new JSONObject().put("data", new JSONObject().put("value", card.getDouble("value"))
                .put("credit", u.getDouble("balance")));
    }

    private JSONObject voucher(int user, String code) throws Exception {
        for (JSONObject v : vouchers.computeIfAbsent(user, k -> new ArrayList<>())) {
            if (v.getString("code").equals(code)) {
                return v;
            }
        }
        return null;
    }

    private JSONObject voucherJson(JSONObject v) throws Exception {
        return new JSONObject().put("code", v.getString("code")).put("value", v.getDouble("value"))
                .put("minMoney", v.getDouble("minMoney")).put("endTime", v.getLong("endTime"))
                .put("used", v.getInt("used")).put("expired", Catalog.now() > v.getLong("endTime") ? 1 : 0)
                .put("platformLimit", v.getInt("platformLimit")).put("type", v.getInt("type"));
    }

    private Object voucherApi(StubServer.Req r, boolean delete) throws Exception {
        JSONObject u = user(r);
        if (u == null) {
            return StubServer.error(401, LOGIN_FIRST);
        }
        List<JSONObject> mine = vouchers.computeIfAbsent(u.getInt("id"), k -> new ArrayList<>());
        if (!delete) {
            JSONArray a = new JSONArray();
            for (JSONObject v : mine) {
                a.put(voucherJson(v));
            }
            return new JSONObject().put("data", a);
        }
        JSONObject v = voucher(u.getInt("id"), r.q("code"));
        if (v == null) {
            return StubServer.error(404, "代金券不存在");
        }
        mine.remove(v);
        return new JSONObject().put("data", new JSONObject().put("voucherCode", v.getString("code")));
    }

    private Object feedback(StubServer.Req r, int userId) throws Exception {
        JSONObject u = user(r);
        if (u == null || u.getInt("id") != userId) {
            return StubServer.error(401, LOGIN_FIRST);
        }
        List<JSONObject> list = feedbacks.computeIfAbsent(userId, k -> new ArrayList<>());
        if (r.path.endsWith("-stats")) {
            boolean unread = false;
            for (JSONObject f : list) {
                unread |= f.getString("type").equals("Reply") && !f.optBoolean("read");
            }
            return new JSONObject().put("data", new JSONObject().put("state", unread ? "NewReply" : "NoReply"));
        }
        if (r.method.equals("POST")) {
            JSONObject in = new JSONObject(r.body);
            if (StubServer.decode(in.optString("content")).trim().isEmpty()) {
                return StubServer.error(400, "反馈内容不能为空");
            }
            JSONObject f = new JSONObject().put("type", "Feedback").put("content", in.getString("content"))
                    .put("name", in.optString("userName", u.getString("username"))).put("createTime", Catalog.now())
                    .put("id", list.size() + 1);
            list.add(f);
            // Customer service acknowledges each message at once.
            String text = StubServer.decode(in.getString("content"));
            String ack = "您好，您的反馈“" + (text.length() > 20 ? text.substring(0, 20) + "…" : text) + "”已收到，我们会尽快处理。";
            list.add(new JSONObject().put("type", "Reply").put("content", java.net.URLEncoder.encode(ack, "UTF-8"))
                    .put("name", java.net.URLEncoder.encode("客服", "UTF-8")).put("createTime", Catalog.now()).put("id", list.size() + 1));
            return new JSONObject().put("data", f);
        }
        // Newest first, paged by offset and limit; reading marks the replies read.
        JSONArray page = new JSONArray();
        int offset = Math.max(0, r.qi("offset", 0));
        int limit = r.qi("limit", 20);
        for (int i = list.size() - 1 - offset; i >= 0 && page.length() < limit; i--) {
            page.put(list.get(i));
            if (r.q("read").equals("true")) {
                list.get(i).put("read", true);
            }
        }
        return new JSONObject().put("data", page);
    }

    private Object delivery(StubServer.Req r, long orderId) throws Exception {
        JSONObject u = user(r);
        if (u == null) {
            return StubServer.error(401, LOGIN_FIRST);
        }
        Order o = order(u.getInt("id"), orderId);
        if (o == null) {
            return StubServer.error(404, "订单不存在");
        }
        if (o.type() != 1 || o.paid == 0) {
            return new JSONObject().put("deliveryinfo", new JSONObject().put("status", 8).put("message", "暂无物流信息"));
        }
        JSONObject info = new JSONObject().put("status", 3);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray trace = new JSONArray();
        String[] steps = {"商家已发货", "快件已到达分拨中心", "快件正在派送", "已签收"};
        for (int i = steps.length - 1; i >= 0; i--) {
            long t = o.paid + DAY + i * DAY / 3;
            if (t <= Catalog.now()) {
                trace.put(new JSONObject().put("time", f.format(new Date(t * 1000))).put("context", steps[i]));
            }
        }
        if (trace.length() == 0) {
            return new JSONObject().put("deliveryinfo", info.put("searchResult", 0).put("message", "商家正在备货，尚未发货"));
        }
        return new JSONObject().put("deliveryinfo", info.put("searchResult", 1).put("data", trace));
    }

    private Object refund(StubServer.Req r, boolean apply, long orderId) throws Exception {
        JSONObject u = user(r);
        Order o = u == null ? null : order(u.getInt("id"), orderId);
        String text;
        if (o == null) {
            text = "订单不存在，请重新登录后再试";
        } else if (apply && !o.refundable()) {
            text = "该订单不支持退款";
        } else {
            int n = 0;
            for (JSONObject unit : o.units) {
                if (unit.getLong("usetime") == 0 && unit.getInt("status") == (apply ? 0 : 1)) {
                    unit.put("status", apply ? 1 : 0);
                    n++;
                }
            }
            text = (apply ? "已申请退款：" : "已取消退款：") + n + "份";
        }
        StubServer.Resp page = new StubServer.Resp(302, "text/html; charset=utf-8", "<p>" + text + "</p>");
        page.location = "http://i.shop.example/order/view/" + orderId + "?token=" + r.q("token");
        return page;
    }

    private Object orderPage(StubServer.Req r, long orderId) throws Exception {
        JSONObject u = user(r);
        Order o = u == null ? null : order(u.getInt("id"), orderId);
        if (o == null) {
            return new StubServer.Resp(404, "text/html; charset=utf-8", "<p>订单不存在</p>");
        }
        StringBuilder s = new StringBuilder("<h3>").append(o.deal.getString("title")).append("</h3><p>订单号 ").append(o.id)
                .append("，").append(o.quantity).append("份，").append(money(o.total())).append("元</p>");
        for (JSONObject unit : o.units) {
            int st = unit.getInt("status");
            s.append("<p>").append(unit.getString("code")).append(" ").append(unit.getLong("usetime") > 0 ? "已使用"
                    : st == 1 ? "退款中" : st == 2 ? "已退款" : "未使用").append("</p>");
        }
        return new StubServer.Resp(200, "text/html; charset=utf-8", s.toString());
    }

    /**
     * Password retrieval, the same on both hosts: mresetreq sends a code to the mobile, pwdverify
     * checks it, pwdreset sets the new password and leads to the site root, where the app's web
     * views stop. Each step carries mobile and code on, and f=android, which those web views want.
     */
    private Object passwordPage(StubServer.Req r, String page) throws Exception {
        String mobile = r.q("mobile").trim();
        String code = r.q("code").trim();
        JSONObject u = null;
        for (JSONObject c : users.values()) {
            u = !mobile.isEmpty() && mobile.equals(c.getString("mobile")) ? c : u;
        }
        String step = "http://" + r.host + "/account/";
        if (page.equals("mresetreq")) {
            JSONObject sent = u == null ? null : sendCode(mobile, false);
            if (sent != null && sent.getInt("sent") == 0) {
                return redirect(step + "pwdverify?f=android&mobile=" + mobile);
            }
            String msg = mobile.isEmpty() ? "" : sent == null ? "该手机号未绑定账号" : sent.getString("msg");
            return form(page, msg, "", "mobile", "手机号", "获取验证码");
        }
        if (u == null) {
            return redirect(step + "mresetreq?f=android");
        }
        String hidden = "<input type=\"hidden\" name=\"mobile\" value=\"" + mobile + "\">";
        boolean verified = checkCode(mobile, code);
        if (page.equals("pwdverify") && verified) {
            return redirect(step + "pwdreset?f=android&mobile=" + mobile + "&code=" + code);
        }
        if (!verified) {
            return form("pwdverify", code.isEmpty() ? "" : "验证码错误或已过期", hidden, "code", "验证码", "下一步");
        }
        hidden += "<input type=\"hidden\" name=\"code\" value=\"" + code + "\">";
        if (r.q("password").length() < 6) {
            return form(page, r.params.containsKey("password") ? "密码至少6位" : "", hidden, "password", "新密码", "重设密码");
        }
        u.put("password", r.q("password"));
        codes.remove(mobile);
        return redirect("http://" + r.host + "/");
    }

    private static StubServer.Resp form(String page, String msg, String hidden, String name, String label, String button) {
        return new StubServer.Resp(200, "text/html; charset=utf-8", "<form method=\"post\" action=\"/account/" + page
                + "?f=android\"><p>" + msg + "</p>" + hidden + label + " <input name=\"" + name + "\" type=\""
                + (name.equals("password") ? "password" : "text") + "\"> <input type=\"submit\" value=\"" + button + "\"></form>");
    }

    private static StubServer.Resp redirect(String url) {
        StubServer.Resp page = new StubServer.Resp(302, "text/html; charset=utf-8", "");
        page.location = url;
        return page;
    }

    // ---------------------------------------------------------------- mobilerpc

    JSONArray rpc(StubServer.Req r) throws Exception {
        JSONArray calls = new JSONArray(r.q("json").isEmpty() ? "[]" : r.q("json"));
        JSONArray out = new JSONArray();
        JSONObject u = user(r);
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            JSONObject p = call.optJSONObject("params") == null ? new JSONObject() : call.getJSONObject("params");
            String m = call.optString("method");
            JSONObject res;
            if (u == null && !m.startsWith("signup") && !m.equals("getotherappinfo") && !m.equals("customersuggestions")) {
                // Each reader looks for its own failure key; all of them are set.
                res = new JSONObject().put("success", 1).put("sent", 1).put("result", 1).put("saved", 1)
                        .put("deleted", 1).put("update", 1).put("msg", LOGIN_FIRST).put("err", LOGIN_FIRST);
            } else {
                res = call(m, p, u);
            }
            out.put(res);
        }
        return out;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("success", 0);
    }

    private static JSONObject no(String msg) throws Exception {
        return new JSONObject().put("success", 1).put("msg", msg);
    }

    private JSONObject call(String m, JSONObject p, JSONObject u) throws Exception {
        int uid = u == null ? 0 : u.getInt("id");
        switch (m) {
            case "signupverify":
                return sendCode(p.optString("mobile"), true);
            case "signupcheck":
                return checkCode(p.optString("mobile"), p.optString("verifycode")) ? ok() : no("验证码错误或已过期");
            case "signup":
                return signup(p);
            case "verifymobile":
                return verifyMobile(p, u);
            case "bindmobile":
                return bindMobile(p, u);
            case "getbindphone2":
                return new JSONObject().put("success", 0).put("mobile", u.getString("mobile"));
            case "getaddresses":
                return addresses(uid);
            case "addaddress":
            case "updateaddress":
                return editAddress(uid, p, m.equals("addaddress"));
            case "deleteaddress":
                List<JSONObject> list = consignees.computeIfAbsent(uid, k -> new ArrayList<>());
                JSONObject c = consignee(uid, p.optInt("id"));
                if (c == null) {
                    return new JSONObject().put("deleted", 1).put("msg", "地址不存在");
                }
                list.remove(c);
                return new JSONObject().put("deleted", 0);
            case "getbuyinfo":
                return buyInfo(uid, p);
            case "createorder":
                return createOrder(u, p);
            case "verifycode":
                Order vo = p.has("orderid") ? order(uid, p.getLong("orderid")) : null;
                String why = voucherProblem(uid, p.optString("cardcode").trim(), vo);
                return why != null ? no(why) : ok().put("value", voucher(uid, p.optString("cardcode").trim()).getDouble("value"));
            case "buynow":
                return buyNow(u, p);
            case "getorders":
                return getOrders(uid, p);
            case "lottery":
                return lotteryList(uid, p);
            case "getotherappinfo":
                return otherApps();
            case "customersuggestions":
                if (p.optString("suggestions").trim().isEmpty()) {
                    return no("请填写您的建议");
                }
                suggestions.add(p);
                return ok().put("id", suggestions.size());
            default:
                return no("unknown method " + m);
        }
    }

    private JSONObject sendCode(String mobile, boolean forSignup) throws Exception {
        if (!mobile.matches("1\\d{10}")) {
            return forSignup ? no("手机号码格式不正确") : new JSONObject().put("sent", 1).put("msg", "手机号码格式不正确");
        }
        if (forSignup) {
            for (JSONObject u : users.values()) {
                if (u.getString("mobile").equals(mobile)) {
                    return no("该手机号已注册，请直接登录或找回密码");
                }
            }
        }
        JSONObject last = codes.get(mobile);
        if (last != null && Catalog.now() - last.getLong("time") < 60) {
            String msg = "验证码发送过于频繁，请一分钟后再试";
            return forSignup ? no(msg) : new JSONObject().put("sent", 1).put("msg", msg);
        }
        codes.put(mobile, new JSONObject().put("code", digits(6)).put("time", Catalog.now()));
        return forSignup ? ok() : new JSONObject().put("sent", 0);
    }

    private boolean checkCode(String mobile, String code) throws Exception {
        JSONObject c = codes.get(mobile);
        return c != null && c.getString("code").equals(code.trim()) && Catalog.now() - c.getLong("time") < 1800;
    }

    private JSONObject signup(JSONObject p) throws Exception {
        String mobile = p.optString("mobile");
        if (!checkCode(mobile, p.optString("verifycode"))) {
            return no("验证码错误或已过期");
        }
        if (p.optString("password").length() < 6) {
            return no("密码至少6位");
        }
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                return no("该手机号已注册");
            }
        }
        int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(10000) + 1;
        JSONObject u = new JSONObject().put("id", id).put("username", mobile).put("email", "")
                .put("password", p.getString("password")).put("mobile", mobile).put("balance", 0.0).put("isAppUser", 0)
                .put("loginTimes", 1).put("city", p.optString("cityslug"));
        users.put(id, u);
        codes.remove(mobile);
        // A new user gets the welcome voucher of the data.
        JSONObject welcome = new JSONObject(cat.data.getJSONObject("newUserVoucher").toString()).put("code", "DJQ" + digits(10));
        vouchers.computeIfAbsent(id, k -> new ArrayList<>()).add(welcome.put("endTime", Catalog.now() + welcome.getLong("endDays") * DAY)
                .put("used", 0));
        return ok().put("userinfo", userJson(u, newToken(u)));
    }

    private JSONObject verifyMobile(JSONObject p, JSONObject u) throws Exception {
        String mobile = p.optString("mobile");
        if (!p.optString("oldmobile").equals(u.getString("mobile")) && !u.getString("mobile").isEmpty()) {
            return new JSONObject().put("sent", 1).put("msg", "原手机号不正确");
        }
        if (mobile.equals(u.getString("mobile"))) {
            return new JSONObject().put("sent", 1).put("msg", "该手机号已绑定当前账号");
        }
        for (JSONObject other : users.values()) {
            if (other != u && other.getString("mobile").equals(mobile) && p.optInt("confirm") != 1) {
                return new JSONObject().put("sent", 2).put("msg", "该手机号已绑定其他账号，确定改绑到当前账号吗？");
            }
        }
        return sendCode(mobile, false);
    }

    private JSONObject bindMobile(JSONObject p, JSONObject u) throws Exception {
        String mobile = p.optString("mobile");
        if (!checkCode(mobile, p.optString("code"))) {
            return new JSONObject().put("result", 1).put("msg", "验证码错误或已过期");
        }
        for (JSONObject other : users.values()) {
            if (other.getString("mobile").equals(mobile)) {
                other.put("mobile", "");
            }
        }
        u.put("mobile", mobile);
        codes.remove(mobile);
        return new JSONObject().put("result", 0);
    }

    private JSONObject consignee(int user, int id) throws Exception {
        for (JSONObject c : consignees.computeIfAbsent(user, k -> new ArrayList<>())) {
            if (c.getInt("id") == id) {
                return c;
            }
        }
        return null;
    }

    private int saveConsignee(int user, JSONObject c) throws Exception {
        c.put("id", nextId++);
        consignees.computeIfAbsent(user, k -> new ArrayList<>()).add(c);
        return c.getInt("id");
    }

    private JSONObject addresses(int user) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject c : consignees.computeIfAbsent(user, k -> new ArrayList<>())) {
            a.put(new JSONObject(c.toString()).put("default", a.length() == 0 ? 0 : 1));
        }
        return ok().put("addresses", a);
    }

    private JSONObject editAddress(int user, JSONObject p, boolean add) throws Exception {
        JSONObject c = new JSONObject();
        for (String k : new String[] {"name", "phone", "address", "zipcode"}) {
            if (p.optString(k).trim().isEmpty()) {
                return new JSONObject().put(add ? "saved" : "update", 1).put("msg", "请填写完整的收货信息");
            }
            c.put(k, p.getString(k).trim());
        }
        for (String k : new String[] {"province", "city", "district"}) {
            c.put(k, Integer.parseInt("0" + p.optString(k).replaceAll("\\D", "")));
        }
        if (add) {
            return new JSONObject().put("saved", 0).put("id", saveConsignee(user, c));
        }
        JSONObject old = consignee(user, p.optInt("id"));
        if (old == null) {
            return new JSONObject().put("update", 1).put("msg", "地址不存在");
        }
        for (String k : c.keySet()) {
            old.put(k, c.get(k));
        }
        return new JSONObject().put("updated", 0);
    }

    private int bought(int user, JSONObject deal, Order except) {
        int n = 0;
        for (Order o : orders) {
            if (o.user == user && o.deal == deal && o != except) {
                n += o.quantity;
            }
        }
        return n;
    }

    private Order unpaid(int user, JSONObject deal) {
        Order found = null;
        for (Order o : orders) {
            if (o.user == user && o.deal == deal && o.paid == 0) {
                found = o;
            }
        }
        return found;
    }

    private String dealProblem(JSONObject d) throws Exception {
        if (d == null) {
            return "团购不存在";
        }
        switch (cat.status(d)) {
            case 1:
                return "该团购已结束";
            case 2:
                return "该团购尚未开始";
            case 3:
                return "该团购已售罄";
            default:
                return null;
        }
    }

    private JSONObject deal(JSONObject p) {
        return cat.deals.get(Integer.parseInt("0" + p.optString("dealid").replaceAll("\\D", "")));
    }

    private JSONObject buyInfo(int uid, JSONObject p) throws Exception {
        JSONObject d = deal(p);
        String why = dealProblem(d);
        if (why != null) {
            return no(why);
        }
        Order last = unpaid(uid, d);
        int max = d.getInt("usermax");
        JSONObject info = new JSONObject().put("title", d.getString("title")).put("price", d.getDouble("price"))
                .put("refund", d.getInt("refund")).put("curnumber", d.getInt("solds"))
                .put("remain", Math.max(0, max - bought(uid, d, last))).put("usermax", max).put("usermin", 1)
                .put("ordermax", max).put("mobilemax", max).put("totalremain", d.getInt("stock"))
                .put("needcomment", d.getInt("buytype") == 1);
        JSONObject order = new JSONObject().put("orderid", last == null ? 0 : last.id)
                .put("quantity", last == null ? 0 : last.quantity).put("addressid", last == null ? 0 : last.addressId)
                .put("deliveryType", last == null ? 0 : last.deliveryType)
                .put("deliveryComment", last == null ? "" : last.deliveryComment)
                .put("comment", last == null ? "" : last.comment);
        JSONArray goodsList = new JSONArray();
        for (int i = 0; last != null && i < last.goods.length(); i++) {
            goodsList.put(new JSONObject().put("goodsid", last.goods.getJSONObject(i).getInt("id"))
                    .put("quantity", last.goods.getJSONObject(i).getInt("num")));
        }
        order.put("goodsList", goodsList);
        if (last != null && !last.cardcode.isEmpty() && voucher(uid, last.cardcode) != null) {
            order.put("cardcode", last.cardcode).put("cardvalue", voucher(uid, last.cardcode).getDouble("value"));
        }
        JSONObject out = ok().put("type", d.getInt("buytype")).put("deal", info).put("order", order);
        if (d.has("goods")) {
            JSONArray goods = new JSONArray();
            for (JSONObject g : StubServer.list(d.getJSONArray("goods"))) {
                goods.put(new JSONObject().put("id", g.getInt("id")).put("type", g.getString("type"))
                        .put("desc", g.getString("desc")).put("curnumber", g.optInt("sold")).put("maxnumber", g.getInt("maxnumber")));
            }
            out.put("goods", goods);
        }
        if (d.has("freight")) {
            out.put("logistics", d.getJSONObject("freight"));
        }
        if (d.getInt("buytype") == 4) {
            JSONArray mine = new JSONArray();
            for (JSONObject l : lotteries) {
                if (l.getInt("user") == uid && l.getJSONObject("deal") == d) {
                    mine.put(new JSONObject().put("name", d.getString("title")).put("code", String.valueOf(l.getLong("code")))
                            .put("regtime", l.getLong("time")).put("status", lotteryState(l)));
                }
            }
            out.put("lottery", new JSONObject().put("chance", mine.length() == 0 ? 0 : 1).put("info", mine));
        }
        return out;
    }

    private String lotteryState(JSONObject l) throws Exception {
        return Catalog.now() < cat.end(l.getJSONObject("deal")) ? "等待开奖" : "已开奖";
    }

    /** The payment methods offered: Alipay app, Alipay web, bank card. */
    private static final String PAY = "[{\"id\":101,\"name\":\"支付宝客户端支付\"},{\"id\":201,\"name\":\"支付宝网页支付\"},"
            + "{\"id\":301,\"name\":\"银行卡支付\"}]";

    private JSONObject createOrder(JSONObject u, JSONObject p) throws Exception {
        int uid = u.getInt("id");
        JSONObject d = deal(p);
        String why = dealProblem(d);
        if (why != null) {
            return no(why);
        }
        int type = d.getInt("buytype");
        if (type == 4) {
            for (JSONObject l : lotteries) {
                if (l.getInt("user") == uid && l.getJSONObject("deal") == d) {
                    return no("您已参与过该抽奖");
                }
            }
            JSONObject l = new JSONObject().put("id", lotteries.size() + 1).put("user", uid).put("deal", d)
                    .put("code", Long.parseLong(digits(8))).put("time", Catalog.now());
            lotteries.add(l);
            d.put("solds", d.getInt("solds") + 1);
            return ok().put("code", String.valueOf(l.getLong("code")));
        }
        Order o = p.optLong("orderid") == 0 ? null : order(uid, p.optLong("orderid"));
        if (p.optLong("orderid") != 0 && (o == null || o.paid > 0 || o.deal != d)) {
            return no("订单不存在或已付款");
        }
        JSONArray goods = p.optJSONArray("goods") == null ? new JSONArray() : p.getJSONArray("goods");
        // The app sends every goods row, 0 for those not bought: the order keeps the bought ones.
        JSONArray chosen = new JSONArray();
        int quantity = p.optInt("quantity");
        if (goods.length() > 0) {
            quantity = 0;
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goodsItem(d, goods.getJSONObject(i).optInt("id"));
                int num = goods.getJSONObject(i).optInt("num");
                if (g == null || num < 0 || g.optInt("sold") + num > g.getInt("maxnumber")) {
                    return no("所选商品库存不足");
                }
                quantity += num;
                if (num > 0) {
                    chosen.put(goods.getJSONObject(i));
                }
            }
        }
        int remain = d.getInt("usermax") - bought(uid, d, o);
        if (quantity < 1) {
            return no("请选择购买数量");
        }
        if (quantity > remain) {
            return no(remain <= 0 ? "您已达到购买上限" : "每人最多还能购买" + remain + "份");
        }
        if (d.getInt("stock") >= 0 && quantity > d.getInt("stock")) {
            return no("库存不足，仅剩" + d.getInt("stock") + "份");
        }
        if (type == 1 && consignee(uid, p.optInt("addressid")) == null) {
            return no("请选择收货地址");
        }
        if (o == null) {
            o = new Order(uid, d, quantity);
        }
        o.quantity = quantity;
        o.goods = chosen;
        o.addressId = p.optInt("addressid");
        o.deliveryType = p.optInt("deliveryType");
        o.deliveryComment = p.optString("deliveryComment");
        o.comment = p.optString("comment");
        o.freight = 0;
        if (d.has("freight")) {
            JSONObject f = d.getJSONObject("freight");
            int free = f.getInt("free");
            o.freight = free == 1 || free > 1 && quantity >= free ? 0 : f.getDouble("freight");
        }
        JSONObject out = ok().put("orderid", o.id).put("credit", u.getDouble("balance"))
                .put("usecredit", u.getDouble("balance") > 0).put("pay", new JSONArray(PAY)).put("totalfee", o.total()).put("defaultpay", 101);
        if (type == 1) {
            out.put("deliveryfee", o.freight);
        }
        if (!o.cardcode.isEmpty() && voucherProblem(uid, o.cardcode, o) == null) {
            out.put("cardcode", o.cardcode).put("cardvalue", voucher(uid, o.cardcode).getDouble("value"));
        }
        return out;
    }

    /** Why a voucher can't pay (part of) this order, or null when it can. */
    private String voucherProblem(int uid, String code, Order o) throws Exception {
        JSONObject v = voucher(uid, code);
        if (v == null) {
            return "代金券不存在";
        }
        if (v.getInt("used") != 0) {
            return "该代金券已使用";
        }
        if (Catalog.now() > v.getLong("endTime")) {
            return "该代金券已过期";
        }
        if ((v.getInt("platformLimit") & 2) == 0) {
            return "该代金券仅限网站使用";
        }
        if (o != null && o.total() < v.getDouble("minMoney")) {
            return "订单满" + money(v.getDouble("minMoney")) + "元才能使用该代金券";
        }
        return null;
    }

    private JSONObject buyNow(JSONObject u, JSONObject p) throws Exception {
        int uid = u.getInt("id");
        Order o = order(uid, p.optLong("orderid"));
        if (o == null) {
            return no("订单不存在");
        }
        if (o.paid > 0) {
            return no("订单已支付");
        }
        String why = dealProblem(o.deal);
        if (why != null) {
            return no(why);
        }
        int payid = p.optInt("payid");
        String code = p.optString("cardcode").trim();
        if (!code.isEmpty()) {
            why = voucherProblem(uid, code, o);
            if (why != null) {
                return no(why);
            }
        }
        o.cardcode = code;
        double rest = pay(u, o, 0);
        if (rest <= 0) {
            // Balance and voucher cover the order: it is paid here, with no payment service.
            return ok().put("isPayed", 1).put("url", "");
        }
        // Only an amount left to pay needs a payment method (the app sends payid 1 when none is shown).
        if (payid != 101 && payid != 201 && payid != 301) {
            return no("不支持的支付方式");
        }
        String fee = money(rest);
        if (payid == 101) {
            String info = "partner=\"2088000000000000\"&seller=\"pay@shop.example\"&out_trade_no=\"" + o.id
                    + "\"&subject=\"" + o.deal.getString("title") + "\"&body=\"" + o.deal.getString("brandname")
                    + "\"&total_fee=\"" + fee + "\"&notify_url=\"https://www.payservice.example/alipay/notify\"";
            return ok().put("isPayed", 0).put("url", Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)));
        }
        return ok().put("isPayed", 0).put("url", "https://www.payservice.example/" + (payid == 201 ? "alipay/wap" : "bank/pay")
                + "?orderid=" + o.id + "&total_fee=" + fee);
    }

    /**
     * Pays the order with the voucher chosen at buynow, then the balance, then the amount the
     * payment service reports; returns what is still missing (the order stays unpaid then).
     */
    private double pay(JSONObject u, Order o, double paidOutside) throws Exception {
        double voucherValue = o.cardcode.isEmpty() || voucherProblem(o.user, o.cardcode, o) != null ? 0
                : Math.min(o.total(), voucher(o.user, o.cardcode).getDouble("value"));
        double need = o.total() - voucherValue - paidOutside;
        double credit = Math.max(0, Math.min(u.getDouble("balance"), need));
        double rest = Math.round((need - credit) * 100) / 100.0;
        if (rest <= 0) {
            u.put("balance", Math.round((u.getDouble("balance") - credit) * 100) / 100.0);
            if (voucherValue > 0) {
                voucher(o.user, o.cardcode).put("used", 1);
            }
            settle(o, Catalog.now());
        }
        return rest;
    }

    /** The payment service's notice that the buyer paid out_trade_no's missing amount. */
    private Object payNotify(StubServer.Req r) throws Exception {
        Order o = null;
        for (Order each : orders) {
            o = String.valueOf(each.id).equals(r.q("out_trade_no")) ? each : o;
        }
        boolean done = r.q("trade_status").equals("TRADE_SUCCESS") || r.q("trade_status").equals("TRADE_FINISHED");
        if (o == null || o.paid > 0 || !done) {
            return new StubServer.Resp(200, "text/plain", "fail");
        }
        double fee = Double.parseDouble("0" + r.q("total_fee"));
        return new StubServer.Resp(200, "text/plain", pay(users.get(o.user), o, fee) <= 0 ? "success" : "fail");
    }

    private JSONObject getOrders(int uid, JSONObject p) throws Exception {
        JSONArray list = new JSONArray();
        if (p.has("id")) {
            Order o = order(uid, Long.parseLong("0" + p.optString("id").replaceAll("\\D", "")));
            if (o == null) {
                return no("订单不存在");
            }
            list.put(o.json());
        } else {
            int filter = p.optInt("filter");
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).user == uid && orders.get(i).matches(filter)) {
                    list.put(orders.get(i).json());
                }
            }
        }
        return ok().put("orders", list.toString());
    }

    private JSONObject lotteryList(int uid, JSONObject p) throws Exception {
        long before = p.optLong("before", Long.MAX_VALUE);
        long after = p.optLong("after", 0);
        int limit = p.optInt("limit", 24);
        JSONArray page = new JSONArray();
        int total = 0;
        for (int i = lotteries.size() - 1; i >= 0; i--) {
            JSONObject l = lotteries.get(i);
            if (l.getInt("user") != uid) {
                continue;
            }
            total++;
            if (l.getLong("id") < before && l.getLong("id") >= after && page.length() < limit) {
                JSONObject d = l.getJSONObject("deal");
                page.put(new JSONObject().put("id", l.getLong("id")).put("code", l.getLong("code"))
                        .put("imgurl", Catalog.imgurl(d)).put("opt", lotteryState(l))
                        .put("opturl", "/lottery/view/" + l.getLong("id")).put("source", d.getString("brandname"))
                        .put("time", l.getLong("time")).put("title", d.getString("title")));
            }
        }
        return new JSONObject().put("total", total).put("lotterys", page);
    }

    private JSONObject otherApps() throws Exception {
        JSONArray apps = new JSONArray();
        JSONArray data = cat.data.getJSONArray("apps");
        for (int i = 0; i < data.length(); i++) {
            JSONObject a = new JSONObject(data.getJSONObject(i).toString());
            String pkg = a.getString("pname");
            apps.put(a.put("iconurl", "http://p" + i + ".cdnhost.example/app/72.72/" + pkg + ".png")
                    .put("appurl", "http://www.shop.example/download/" + pkg + ".apk"));
        }
        return ok().put("apps", apps);
    }
}
