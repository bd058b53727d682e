// Stand-in for the admin/news server (/admin/controller/<x>/listData, ajaxPraise, ajaxFocus, viewApp), the push/message
// REST server (/push/rest/xg/create, list, msg/<id>/), the quick-news feed (/api/kuaixun/getlist), the mall H5 pages
// (*.html, login-by-token.html) and the pay pages a recharge order points to; data from seed.json and Trade.
package com.quarilia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quarilia.stub.server.Trade.obj;

/**
 * Routes each request by path: /admin/controller/ paths serve news, notice, column, block, banner
 * and lamp lists from seed, plus praise and focus toggles; /push/rest/xg/ stores push tokens and
 * lists or fetches messages; /api/kuaixun/getlist pages quick news by KID and groups it by date;
 * .html paths build small HTML pages. Praise and focus are kept in memory as account sets per news
 * id, and the counts and flags in news rows come from them. Pages find the user through Trade's
 * sessions, by a token parameter or the MIDSESSION cookie, and read Trade's users, cards and
 * recharges.
 */
final class Web {
    private static final String[][] PAGES = {{"index", "商城首页"}, {"ware-info", "商品详情"}, {"my-sign", "签到领积分"}, {"address-list", "我的地址"},
            {"shop-cart", "购物车"}, {"my-order", "商城订单"}, {"xsxt", "新手学堂"}, {"flzq", "福利专区"}, {"xs13", "直播课堂"}, {"teach", "教学课堂"}, {"login", "登录"},
            {"update-profile", "完善资料"}, {"alipay", "支付宝支付"}, {"gateway", "网关支付"}, {"open-account", "在线开户"}, {"bank-card-add", "添加银行卡"}};
    /** Pages the mall opens by hash (index.html#bank-account-list ...). */
    private static final String HASHES = "{'bank-account-list':'银行卡列表','PM_my-cash':'我的资金','share-open-account':'分享开户','reset-password':'找回密码'}";

    private final JSONObject seed;
    private final Trade trade;
    private final Map<String, Set<String>> praised = new HashMap<>(), focused = new HashMap<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();

    Web(JSONObject seed, Trade trade) {
        this.seed = seed;
        this.trade = trade;
    }

    void handle(HttpExchange ex, String path, Map<String, String> f, String base) throws IOException {
        if (path.startsWith("/admin/controller/")) {
            String[] part = path.split("/");
            if (part.length < 5) {
                StubServers.send(ex, 404, "text/plain", new byte[0]);
            } else if ("viewApp".equals(part[4])) {
                JSONObject item = find("news".equals(part[3]) ? "news" : "notices", f.get("id"));
                html(ex, item == null ? 404 : 200, item == null ? "没有找到" : item.getString("title"), item == null ? "" : "<p>" + item.getString("update_time")
                        + "</p><p>" + (item.containsKey("content") ? item.getString("content") : item.getString("abstracts")) + "</p>");
            } else {
                admin(ex, part[3], part[4], f, base);
            }
        } else if (path.startsWith("/push/rest/xg/")) {
            push(ex, path.substring(14), f);
        } else if (path.equals("/api/kuaixun/getlist")) {
            kuaixun(ex, f);
        } else if (path.endsWith(".html") || path.equals("/h5/open-account")) {
            page(ex, path, f);
        } else if (path.endsWith(".apk")) {
            StubServers.send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServers.send(ex, 404, "text/plain", ("no page " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- admin

    private void admin(HttpExchange ex, String what, String op, Map<String, String> f, String base) throws IOException {
        String account = f.get("account");
        List<Object> rows = new ArrayList<>();
        if ("ajaxPraise".equals(op) || "ajaxFocus".equals(op)) {
            JSONObject n = find("news", f.get("id"));
            if (n == null || account == null || account.isEmpty()) {
                StubServers.sendJson(ex, obj("code", "1", "success", "false", "msg", n == null ? "帖子不存在" : "请先登录", "data", new JSONArray()));
                return;
            }
            Set<String> set = set("ajaxPraise".equals(op) ? praised : focused, n.getString("id"));
            if ("1".equals(f.get("act"))) set.add(account);
            else set.remove(account);
            rows.add(news(n, account, base));
        } else if ("news".equals(what)) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("news")) {
                JSONObject n = (JSONObject) o;
                if ((f.get("pcno") == null || f.get("pcno").equals(n.getString("pcno"))) && (!"3".equals(f.get("sortby")) || set(focused, n.getString("id")).contains(account)))
                    list.add(news(n, account, base));
            }
            list.sort((a, b) -> "2".equals(f.get("sortby")) ? b.getIntValue("praise_account") - a.getIntValue("praise_account") : b.getString("update_time").compareTo(a.getString("update_time")));
            rows.addAll(cut(list, f));
        } else if ("announcement".equals(what)) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("notices")) list.add(obj("id", ((JSONObject) o).get("id"), "title", ((JSONObject) o).get("title"), "update_time", ((JSONObject) o).get("update_time")));
            list.sort((a, b) -> b.getString("update_time").compareTo(a.getString("update_time")));
            rows.addAll(cut(list, f));
        } else {
            String key = "column".equals(what) ? "columns" : "block".equals(what) ? "blocks" : "rotate".equals(what) ? "banners" : "lamp".equals(what) ? "lamp" : null;
            if (key == null) {
                StubServers.sendJson(ex, obj("code", "1", "success", "false", "msg", "no list " + what, "data", new JSONArray()));
                return;
            }
            for (Object o : seed.getJSONArray(key)) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                if (r.containsKey("pic_url")) r.put("pic_url", base + r.getString("pic_url"));
                if (r.getString("click_url") != null && r.getString("click_url").startsWith("/")) r.put("click_url", base + r.getString("click_url"));
                rows.add(r);
            }
        }
        StubServers.sendJson(ex, obj("code", "0", "success", "true", "msg", "", "total", rows.size(), "data", rows));
    }

    private JSONObject news(JSONObject n, String account, String base) {
        String id = n.getString("id");
        return obj("id", id, "pcno", n.get("pcno"), "title", n.get("title"), "abstracts", n.get("abstracts"), "author", n.get("author"),
                "update_time", n.get("update_time"), "cover_url", base + "/img/news-" + id + ".png", "author_img_url", base + "/img/author-" + id + ".png",
                "praise_account", String.valueOf(n.getIntValue("praise") + set(praised, id).size()),
                "is_praise", set(praised, id).contains(account) ? "1" : "0", "is_focus", set(focused, id).contains(account) ? "1" : "0");
    }

    /** One page: offset is the 1-based page number ("" or missing = 1), limit its size. */
    private static List<JSONObject> cut(List<JSONObject> list, Map<String, String> f) {
        int limit = num(f.get("limit"), 20), page = Math.max(1, num(f.get("offset"), 1));
        return Trade.page(list, (page - 1) * limit, limit);
    }

    private static int num(String s, int dflt) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : dflt;
    }

    private static Set<String> set(Map<String, Set<String>> m, String id) {
        return m.computeIfAbsent(id, k -> new HashSet<>());
    }

    private JSONObject find(String list, String id) {
        for (Object o : seed.getJSONArray(list)) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    // ---- push / messages

    private void push(HttpExchange ex, String op, Map<String, String> f) throws IOException {
        if (op.startsWith("create")) {
            String token = f.get("token");
            if (token == null || token.isEmpty()) {
                StubServers.sendJson(ex, obj("code", 1, "msg", "token为空"));
                return;
            }
            pushTokens.put(token, f.get("account") == null ? "" : f.get("account"));
            StubServers.sendJson(ex, obj("code", 0, "msg", "ok", "data", obj("token", token, "account", pushTokens.get(token))));
        } else if (op.startsWith("list")) {
            String account = f.get("account");
            Set<String> names = new HashSet<>();
            names.add(account);
            for (Trade.User u : trade.users) if (u.account.equals(account) || u.userId.equals(account) || u.phone.equals(account)) {
                names.add(u.account);
                names.add(u.userId);
            }
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("account").isEmpty() || names.contains(m.getString("account")))
                    list.add(obj("id", m.get("id"), "bid", m.get("bid"), "title", m.get("title"), "updatetime", m.get("updatetime")));
            }
            list.sort((a, b) -> b.getString("updatetime").compareTo(a.getString("updatetime")));
            int size = num(f.get("pgsize"), 10);
            StubServers.sendJson(ex, obj("code", "0", "msg", "ok", "data", Trade.page(list, (Math.max(1, num(f.get("pgno"), 1)) - 1) * size, size)));
        } else {
            String id = op.replaceAll("^msg/|/$", "");
            JSONObject m = null;
            for (Object o : seed.getJSONArray("messages")) if (((JSONObject) o).getString("id").equals(id)) m = (JSONObject) o;
            StubServers.sendJson(ex, m == null ? obj("code", 1, "msg", "消息不存在") : obj("code", 0, "msg", "ok", "data", m));
        }
    }

    /** Quick news, newest first, grouped by date; kid = the last KID seen: only older items (none: one group with an empty K_List). */
    private void kuaixun(HttpExchange ex, Map<String, String> f) throws IOException {
        long kid = f.get("kid") != null && f.get("kid").matches("\\d+") ? Long.parseLong(f.get("kid")) : Long.MAX_VALUE;
        int size = num(f.get("size"), 30), n = 0;
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (Object o : seed.getJSONArray("kuaixun")) {
            JSONObject k = (JSONObject) o;
            if (k.getLongValue("KID") >= kid || n++ >= size) continue;
            days.computeIfAbsent(k.getString("Date"), d -> new JSONArray()).add(obj("KID", k.get("KID"), "Time", k.get("Time"), "Title", k.get("Title"), "FontColor", k.get("FontColor")));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> d : days.entrySet()) out.add(obj("K_Date", d.getKey(), "K_List", d.getValue()));
        if (out.isEmpty()) out.add(obj("K_Date", "", "K_List", new JSONArray()));
        StubServers.sendJson(ex, obj("KuaiXunList", out));
    }

    // ---- H5 pages

    private void page(HttpExchange ex, String path, Map<String, String> f) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", ""), title = null;
        if (name.equals("index") && path.contains("/xsxt/")) name = "teach";
        for (String[] p : PAGES) if (p[0].equals(name)) title = p[1];
        if (name.equals("login-by-token")) {
            Trade.User u = trade.sessions.get(f.get("token"));
            if (u != null) {
                ex.getResponseHeaders().add("Set-Cookie", "MIDSESSION=" + f.get("token") + "; Path=/");
                ex.getResponseHeaders().add("Location", f.get("mainUrl") == null ? "index.html" : f.get("mainUrl"));
                StubServers.send(ex, 302, "text/html", new byte[0]);
            } else {
                html(ex, 401, "登录已失效", "<p>请重新登录</p>");
            }
            return;
        }
        if (title == null) {
            html(ex, 404, "页面不存在", "<p>" + path + "</p>");
            return;
        }
        StringBuilder body = new StringBuilder();
        String token = f.containsKey("TOKEN") ? f.get("TOKEN") : f.get("token");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (token == null && cookie != null) token = cookie.replaceAll(".*MIDSESSION=(\\w+).*", "$1");
        Trade.User u = trade.sessions.get(token);
        if (u != null) body.append("<p id=\"user\">").append(u.account).append("</p>");
        if (name.equals("bank-card-add")) {
            String no = f.get("ACCOUNT_NO");
            if (u != null && no != null && no.matches("\\d{12,19}") && f.get("OPEN_BANK_NAME") != null) {
                u.cards.add(obj("BIND_KEY", trade.next("BK"), "ACCOUNT_NO", no, "ACCOUNT_NAME", u.name, "OPEN_BANK_NAME", f.get("OPEN_BANK_NAME")));
                ex.getResponseHeaders().add("Location", "index.html#bank-account-list");
                StubServers.send(ex, 302, "text/html", new byte[0]);
                return;
            }
            body.append("<p>").append(u == null ? "请先登录" : "卡号或开户行不正确").append("</p>");
        }
        if (name.equals("ware-info")) {
            for (Object o : seed.getJSONArray("shopWares")) {
                JSONObject w = (JSONObject) o;
                if (w.getString("WAREID").equals(f.get("WAREID"))) body.append("<p>").append(w.get("WARENAME")).append(" ￥").append(Trade.money(w.getIntValue("PRICE") / 100.0)).append("</p>");
            }
        } else if (name.equals("alipay") || name.equals("gateway")) {
            JSONObject o = trade.recharges.get(f.get("ORDER_ID"));
            body.append(o == null ? "<p>订单不存在</p>" : "<p>订单 " + o.get("ORDER_ID") + " 金额 " + o.get("ORDER_MONEY") + "元 " + o.get("ORDER_STATE_NAME") + "</p>");
        } else if (name.equals("index") || name.equals("login")) {
            if (u != null) {
                for (JSONObject c : u.cards) body.append("<p class=\"card\">").append(c.get("OPEN_BANK_NAME")).append(' ').append(c.get("ACCOUNT_NO")).append("</p>");
                body.append("<form method=\"post\" action=\"bank-card-add.html\">卡号<input name=\"ACCOUNT_NO\"/>开户行<input name=\"OPEN_BANK_NAME\"/><input type=\"submit\" value=\"添加银行卡\"/></form>");
            }
            body.append("<script>var m=").append(HASHES).append(",h=location.hash.slice(1).split('!')[0];if(m[h])document.title=document.getElementById('t').textContent=m[h];</script>");
        }
        html(ex, 200, title, body.toString());
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        StubServers.send(ex, status, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1 id=\"t\">" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
