// Stand-in for the trade "midservice" server: POST /midservice/api? with form field directives=[{"api":CODE,"params":{...}}],
// reply {"result":"000000" or an error code,"msg","data"}. Users, sessions, captchas, SMS codes, orders, holdings, coupons,
// recharge and withdraw orders live here, seeded from seed.json; the session (cookie MIDSESSION or TOKEN) names the user.
package com.quarilia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Trade {
    static final String OK = "000000", NO_SESSION = "100001", BAD_PWD = "100002", BAD_CAPTCHA = "100003", BAD_SMS = "100004",
            SHORT = "100005", BAD_PARAM = "100006", NOT_FOUND = "100007", NO_API = "100099";

    static final class User {
        String account, phone, pwd, fundsPwd, name, userId, firmId, isPerfect, signed;
        double balance, invested;
        final List<JSONObject> coupons = new ArrayList<>(), cards = new ArrayList<>(), orders = new ArrayList<>(), holds = new ArrayList<>(),
                contracts = new ArrayList<>(), pickups = new ArrayList<>(), revoked = new ArrayList<>(), recharges = new ArrayList<>(), withdraws = new ArrayList<>();
    }

    /** An answer that is not "000000": thrown by the checks, turned into {result, msg}. */
    static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    final JSONObject seed, version;
    final Map<String, JSONObject> wares = new LinkedHashMap<>(), recharges = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>(), sms = new HashMap<>(), devices = new HashMap<>();
    final List<String> installs = new ArrayList<>();
    String lastCaptcha, lastSms, lastRecharge;
    private final QuoteServer quotes;
    private final Random random = new Random();
    private int serial = 1000;

    Trade(JSONObject seed, QuoteServer quotes) {
        this.seed = seed;
        this.quotes = quotes;
        version = seed.getJSONObject("version");
        for (Object o : seed.getJSONArray("wares")) {
            JSONObject w = (JSONObject) o;
            w.put("PRICE", w.get("SETPRICE")); // the latest price starts where the quote server's history ends
            wares.put(w.getString("WAREID"), w);
        }
        JSONObject d = seed.getJSONObject("user");
        User u = newUser(d.getString("account"), d.getString("phone"), d.getString("pwd"), d.getString("userId"));
        u.name = d.getString("name");
        u.firmId = d.getString("firmId");
        u.isPerfect = d.getString("isPerfect");
        u.fundsPwd = d.getString("fundsPwd");
        u.signed = "Y";
        u.balance = u.invested = d.getDoubleValue("balance");
        for (Object o : seed.getJSONArray("coupons")) u.coupons.add(((JSONObject) o).clone());
        for (Object o : seed.getJSONArray("bankCards")) u.cards.add((JSONObject) o);
    }

    private User newUser(String account, String phone, String pwd, String userId) {
        User u = new User();
        u.account = account;
        u.phone = phone;
        u.pwd = u.fundsPwd = pwd;
        u.userId = u.name = userId;
        u.firmId = "F" + userId;
        u.isPerfect = "0";
        u.signed = "N";
        users.add(u);
        return u;
    }

    void api(HttpExchange ex, Map<String, String> form, String base) throws IOException {
        JSONObject d = JSON.parseArray(form.get("directives")).getJSONObject(0);
        JSONObject p = d.containsKey("params") ? d.getJSONObject("params") : new JSONObject();
        String sid = p.getString("TOKEN");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.matches(".*MIDSESSION=\\w+.*")) sid = cookie.replaceAll(".*MIDSESSION=(\\w+).*", "$1");
        if (ex.getRequestHeaders().containsKey("TOKEN")) sid = ex.getRequestHeaders().getFirst("TOKEN");
        JSONObject reply = new JSONObject(true);
        try {
            Object data = call(d.getString("api"), p, sessions.get(sid), sid, base);
            if (data instanceof User) {
                User u = (User) data;
                sessions.remove(sid);
                sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, u);
                ex.getResponseHeaders().add("Set-Cookie", "MIDSESSION=" + sid + "; Path=/");
                data = obj("token", sid, "TOKEN", sid, "AUTH_TOKEN", sid, "userId", u.userId, "uid", u.userId, "FIRMID", u.firmId, "account", u.account);
            }
            reply.put("result", OK);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("result", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", f.data == null ? new JSONObject() : f.data);
        }
        StubServers.sendJson(ex, reply);
    }

    private Object call(String api, JSONObject p, User u, String sid, String base) {
        switch (api) {
            case "MT1001": return seed.getJSONObject("loginConfig");
            case "MT1002": return obj("CAPTCHA_TOKEN", newCaptcha());
            case "MT1301": return sendSms(p);
            case "MT1305": return register(p);
            case "MT1100": return login(p);
            case "BD0405": installs.add(p.getString("DEVICEID"));
                return obj("COUNT", installs.size());
            case "MO0024": return versionCheck(p.getString("ver"), base);
            case "MM1002": return shopWares(p.getString("ISHOT"), base);
            case "MT2101": return rows(waresOut(null, base));
            case "MT2102": return kinds(base);
            case "MT2104": return markets("BID", "BNAME", "DATAS");
            case "MT2103": return marketWares(p.getString("BID"), Math.max(1, p.getIntValue("PAGENO")));
            case "MT2002": devices.put(p.getString("UQID"), sessions.containsKey(sid) ? sessions.get(sid).firmId : "");
                return obj("RISKFLAG", "0", "AGREEFLAG", u != null ? "1" : "0", "SIGNATURE", "");
            case "MT1600": return payChannels();
            case "MT2001":
                if (u == null) throw new Fail(NO_SESSION, "登录超时", null);
                return u;
            case "MT1000":
                if (u == null) throw new Fail(NO_SESSION, "登录超时", obj("TOKEN", ""));
                return obj("TOKEN", sid);
            default:
        }
        if (u == null) throw new Fail(NO_SESSION, "登录超时", null);
        switch (api) {
            case "CD9000": return obj("TOKEN", sid, "userId", u.userId, "FIRMID", u.firmId);
            case "BD0406": devices.put(p.getString("DEVICEID"), u.firmId);
                return obj("FIRMID", u.firmId);
            case "MT1103": return changePwd(u, p);
            case "MT2207": return checkFundsPwd(u, p.getString("pwd"));
            case "MT2208": checkFundsPwd(u, p.getString("pwd"));
                if (p.getString("newPwd") == null || p.getString("newPwd").length() < 6) throw new Fail(BAD_PARAM, "新密码至少6位", null);
                u.fundsPwd = p.getString("newPwd");
                return new JSONObject();
            case "MT2201": return rows(arr(balance(u)));
            case "MT2202": return rows(myStock(u));
            case "MT2203": return obj("RECHARGE", "1", "WITHDRAW", "1");
            case "MT2204": return obj("essentialInfo", obj("isPerfect", u.isPerfect).toJSONString(), "NAME", u.name, "PHONE", u.phone);
            case "MT2205": return markets("MKNO", "MKNAME", "DATA");
            case "MT2206": return fundsDetail(u, p.getString("COMPANY_ID"));
            case "MT230B": return cancelApply(u, p.getString("CONTNO"));
            case "MT2302": return signInfo(u, p.getString("WAREID"));
            case "MT2303": return rows(coupons(u));
            case "MT2301": return "C".equals(p.getString("TYPE")) ? close(u, p) : order(u, p);
            case "MT2304": return rows(u.holds);
            case "MT2305": return rows(today(u.contracts, "HOLDTIME"));
            case "MT2306": return rows(u.pickups);
            case "MT2307": return history(u, p);
            case "MT2308": return rows(pending(u));
            case "MT2309": return revoke(u, p.getString("ORDNO"));
            case "MT230A": return apply(u, p);
            case "MT230D": return rows(u.revoked);
            case "MT230C": return rows(rank());
            case "MT1601": return recharge(u, p, base);
            case "MT160A": return obj("DATAS", page(u.recharges, p.getIntValue("PAGE_INDEX"), p.getIntValue("PAGE_SIZE")));
            case "MT160B": return obj("DATAS", page(u.withdraws, p.getIntValue("PAGE_INDEX"), p.getIntValue("PAGE_SIZE")));
            case "MT1605": return cards(u);
            case "MT1608": return withdraw(u, p);
            case "MT1609": return confirmWithdraw(u, p);
            default: throw new Fail(NO_API, "未知的接口 " + api, null);
        }
    }

    // ---- login, register, captcha, SMS

    private String newCaptcha() {
        lastCaptcha = UUID.randomUUID().toString().replace("-", "");
        captchas.put(lastCaptcha, String.format("%04d", random.nextInt(10000)));
        return lastCaptcha;
    }

    private void checkCaptcha(String token, String text) {
        String c = captchas.get(token);
        if (c == null || !c.equalsIgnoreCase(text == null ? "" : text.trim())) throw new Fail(BAD_CAPTCHA, "图形验证码错误", null);
    }

    private void checkSms(String key, String code) {
        String c = sms.get(key);
        if (c == null || !c.equals(code == null ? "" : code.trim())) throw new Fail(BAD_SMS, "短信验证码错误", null);
    }

    private String issueSms(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(key, code);
        lastSms = key;
        return code;
    }

    private User find(String account) {
        for (User u : users) if (u.account.equals(account) || u.phone.equals(account)) return u;
        return null;
    }

    private Object sendSms(JSONObject p) {
        String phone = p.getString("phoneNumber");
        if (phone == null || phone.trim().isEmpty()) throw new Fail(BAD_PARAM, "请输入手机号", null);
        boolean login = "140001".equals(p.getString("TPLID"));
        if (p.getString("CAPTCHA_TOKEN") != null && !p.getString("CAPTCHA_TOKEN").isEmpty() || login && "1".equals(seed.getJSONObject("loginConfig").getString("SMSCAPTCHA_ENABLE")))
            checkCaptcha(p.getString("CAPTCHA_TOKEN"), p.getString("CAPTCHA"));
        if (login && find(phone) == null) throw new Fail(NOT_FOUND, "该账号未注册", null);
        if (!login && find(phone) != null) throw new Fail(BAD_PARAM, "该手机号已注册", null);
        if (!login && !phone.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号格式不正确", null);
        issueSms(phone);
        return obj("PHONE", phone, "VERIFYCODE", "");
    }

    private Object register(JSONObject p) {
        String phone = p.getString("phoneNumber"), pwd = p.getString("password");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号格式不正确", null);
        if (find(phone) != null) throw new Fail(BAD_PARAM, "该手机号已注册", null);
        checkSms(phone, p.getString("verifyCode"));
        if (pwd == null || pwd.length() < 6) throw new Fail(BAD_PARAM, "密码至少6位", null);
        User u = newUser(phone, phone, pwd, String.valueOf(10001 + users.size()));
        return obj("userId", u.userId, "account", u.account);
    }

    private Object login(JSONObject p) {
        String account = p.containsKey("account") ? p.getString("account") : p.getString("TRADERID");
        User u = find(account == null ? "" : account.trim());
        JSONObject cfg = seed.getJSONObject("loginConfig");
        if ("1".equals(cfg.getString("VERIFYCODE_ENABLE"))) {
            if ("IMAGE".equals(cfg.getString("VERIFYCODE_TYPE"))) checkCaptcha(p.getString("CAPTCHA_TOKEN"), p.getString("VERIFYCODE"));
            else checkSms(u == null || sms.containsKey(account) ? account : u.phone, p.getString("VERIFYCODE"));
        }
        if (u == null || !u.pwd.equals(p.getString("pwd"))) throw new Fail(BAD_PWD, "账号或密码错误", null);
        return u;
    }

    private Object changePwd(User u, JSONObject p) {
        if (!u.pwd.equals(p.getString("pwd"))) throw new Fail(BAD_PWD, "当前密码错误", null);
        String n = p.getString("newPwd");
        if (n == null || n.length() < 6) throw new Fail(BAD_PARAM, "新密码至少6位", null);
        u.pwd = n;
        return new JSONObject();
    }

    private Object checkFundsPwd(User u, String pwd) {
        if (!u.fundsPwd.equals(pwd)) throw new Fail(BAD_PWD, "资金密码错误", null);
        return new JSONObject();
    }

    private Object versionCheck(String ver, String base) {
        String[] a = String.valueOf(ver).split("\\."), b = version.getString("version").split("\\.");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(a.length, b.length); i++) cmp = Integer.compare(num(b, i), num(a, i));
        JSONObject v = (JSONObject) version.clone();
        if (v.getString("file").startsWith("/")) v.put("file", base + v.getString("file"));
        return obj("code", cmp > 0 ? "1" : "0", "data", v);
    }

    private static int num(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    // ---- wares, markets, shop

    private JSONArray waresOut(String bid, String base) {
        JSONArray out = new JSONArray();
        for (JSONObject w : wares.values()) {
            if (bid != null && !bid.equals(w.getString("BID"))) continue;
            JSONObject r = w.clone();
            r.put("TPATH", base + w.getString("TPATH"));
            out.add(r);
        }
        return out;
    }

    private Object markets(String id, String name, String key) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("markets")) out.add(obj(id, ((JSONObject) o).get(id), name, ((JSONObject) o).get(name)));
        return obj(key, out);
    }

    /** Quote rows of a market's wares, 20 to a page: latest price, settle price, change and change percent (no price while halted). */
    private Object marketWares(String bid, int pageNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : wares.values()) {
            if (!w.getString("BID").equals(bid)) continue;
            double now = w.getDoubleValue("PRICE"), set = w.getDoubleValue("SETPRICE");
            boolean open = !quotes.halted.contains(w.getString("WAREID"));
            out.add(obj("WAREID", w.get("WAREID"), "WARENAME", w.get("WARENAME"), "KEY", w.get("KEY"), "BID", bid, "NEWPRICE", open ? money(now) : "",
                    "SETPRICE", money(set), "RAISELOSE", open ? money(now - set) : "", "ZDF", open ? money(set > 0 ? (now - set) * 100 / set : 0) : ""));
        }
        return obj("DATAS", page(out, (pageNo - 1) * 20, 20));
    }

    private Object kinds(String base) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("kinds")) {
            JSONObject k = ((JSONObject) o).clone();
            k.put("TPATH", base + k.getString("TPATH"));
            out.add(k);
        }
        return rows(out);
    }

    private Object shopWares(String hot, String base) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("shopWares")) {
            JSONObject w = (JSONObject) o;
            if (hot == null || hot.equals(w.getString("ISHOT"))) out.add(obj("WAREID", w.get("WAREID"), "WARENAME", w.get("WARENAME"), "PRICE", w.get("PRICE"), "PIC", base + w.getString("PIC")));
        }
        return obj("value", out);
    }

    // ---- funds and account

    private JSONObject balance(User u) {
        double frozen = 0, bail = 0;
        for (JSONObject o : pending(u)) frozen += o.getDoubleValue("COST");
        for (JSONObject h : u.holds) bail += h.getDoubleValue("BAIL");
        return obj("FIRMID", u.firmId, "OUTABLEMONEY", money(u.balance), "BALANCE", money(u.balance), "FROZEN", money(frozen), "BAIL", money(bail), "TOTAL", money(u.balance + frozen + bail));
    }

    /** Funds of one market (COMPANY_ID = MKNO): margin and floating profit of the holdings in its wares. */
    private Object fundsDetail(User u, String company) {
        String bid = null;
        for (Object o : seed.getJSONArray("markets")) if (((JSONObject) o).getString("MKNO").equals(company)) bid = ((JSONObject) o).getString("BID");
        if (bid == null) throw new Fail(NOT_FOUND, "市场不存在", null);
        double bail = 0, pl = 0;
        for (JSONObject h : u.holds) {
            JSONObject w = ware(h.getString("WARE_ID"));
            if (!bid.equals(w.getString("BID"))) continue;
            bail += h.getDoubleValue("BAIL");
            pl += (w.getDoubleValue("PRICE") - h.getDoubleValue("PRICE")) * h.getIntValue("NUM") * w.getDoubleValue("POINT") * ("B".equals(h.getString("BS")) ? 1 : -1);
        }
        return rows(arr(obj("COMPANY_ID", company, "BAIL", money(bail), "FLOATPL", money(pl), "BALANCE", money(u.balance))));
    }

    private JSONArray myStock(User u) {
        JSONArray out = new JSONArray();
        for (JSONObject w : wares.values()) {
            double held = 0, frozen = 0, traded = 0;
            for (JSONObject h : u.holds) if (w.getString("WAREID").equals(h.getString("WARE_ID"))) held += h.getIntValue("NUM");
            for (JSONObject o : u.orders) {
                if (!w.getString("WAREID").equals(o.getString("WARE_ID"))) continue;
                if ("A".equals(o.getString("STATUS"))) frozen += o.getIntValue("NUM");
                if ("C".equals(o.getString("STATUS"))) traded += o.getDoubleValue("BUILD_PRICE") * o.getIntValue("NUM") * w.getDoubleValue("POINT");
            }
            out.add(obj("WAREID", w.get("WAREID"), "WARENAME", w.get("WARENAME"), "ACCUMFRANCE", money(traded), "GIVENUM", w.get("GIVENUM"),
                    "LIMITNUM", w.get("LIMITNUM"), "FREENUM", String.valueOf((int) frozen), "ENABNUM", money(w.getIntValue("LIMITNUM") - held - frozen)));
        }
        return out;
    }

    private Object signInfo(User u, String wareId) {
        int b = 0, s = 0;
        for (JSONObject h : u.holds) {
            if (!h.getString("WARE_ID").equals(wareId)) continue;
            if ("B".equals(h.getString("BS"))) b += h.getIntValue("NUM");
            else s += h.getIntValue("NUM");
        }
        return rows(arr(obj("WAREID", wareId, "ISSIGN", u.signed, "SORDNUM", String.valueOf(s), "BORDNUM", String.valueOf(b))));
    }

    private List<JSONObject> coupons(User u) {
        String today = now("yyyy-MM-dd");
        for (JSONObject c : u.coupons) if ("A".equals(c.getString("TYPE")) && c.getString("TODATE").compareTo(today) < 0) c.put("TYPE", "D");
        return u.coupons;
    }

    private JSONArray rank() {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : seed.getJSONArray("traders")) all.add(((JSONObject) o).clone());
        for (User u : users) {
            double total = Double.parseDouble(balance(u).getString("TOTAL"));
            all.add(obj("CUSTNAME", u.name, "RATE", money(u.invested > 0 ? (total - u.invested) * 100 / u.invested : 0)));
        }
        all.sort((a, b) -> Double.compare(b.getDoubleValue("RATE"), a.getDoubleValue("RATE")));
        for (int i = 0; i < all.size(); i++) all.get(i).put("SEQ", String.valueOf(i + 1));
        return new JSONArray(new ArrayList<Object>(all));
    }

    // ---- orders

    private JSONObject ware(String id) {
        JSONObject w = wares.get(id);
        if (w == null) throw new Fail(NOT_FOUND, "商品不存在", null);
        return w;
    }

    /** Margin (BAILFLAG A: per unit x POINT, else percent of the money) plus fee (COMMFLAG alike) of num units at price. */
    private static double[] cost(JSONObject w, boolean buy, double price, int num) {
        double point = w.getDoubleValue("POINT"), amount = price * num * point;
        double bail = w.getDoubleValue(buy ? "BBAIL" : "SBAIL"), comm = w.getDoubleValue(buy ? "BACOMM" : "SACOMM");
        return new double[]{"A".equals(w.getString("BAILFLAG")) ? bail * point * num : amount * bail / 100,
                "A".equals(w.getString("COMMFLAG")) ? comm * num : amount * comm / 100};
    }

    private Object order(User u, JSONObject p) {
        JSONObject w = ware(p.getString("WAREID"));
        int num = p.getIntValue("NUM");
        if (num <= 0) throw new Fail(BAD_PARAM, "请输入采购数量", null);
        double last = w.getDoubleValue("PRICE"), price = p.getDoubleValue("PRICE");
        if (price <= 0) price = last;
        boolean buy = !"S".equals(p.getString("BS"));
        JSONObject ticket = null;
        if (p.getString("TICKET") != null && !p.getString("TICKET").isEmpty()) {
            for (JSONObject c : coupons(u)) if (c.getString("TICKETID").equals(p.getString("TICKET")) && "A".equals(c.getString("TYPE"))) ticket = c;
            if (ticket == null) throw new Fail(BAD_PARAM, "优惠券不可用", null);
        }
        double[] c = cost(w, buy, price, num);
        double pay = Math.max(0, c[0] + c[1] - (ticket == null ? 0 : ticket.getDoubleValue("MONEY")));
        if (pay > u.balance + 1e-9) throw new Fail(SHORT, "可用余额不足", null);
        u.balance -= pay;
        if (ticket != null) ticket.put("TYPE", "B");
        String no = next("D");
        JSONObject o = obj("ORDNO", no, "BUILD_NO", no, "TRANS_NO", no, "WARE_ID", w.get("WAREID"), "WARE_NAME", w.get("WARENAME"), "BS", buy ? "B" : "S",
                "BUY_SALE", buy ? "0" : "1", "NUM", String.valueOf(num), "TRANS_NUM", "0", "BUILD_PRICE", money(price), "FLAT_PRICE", "0.00", "FLAT_DIFF", "0.00",
                "TRADE_BAIL_BUILD", money(c[0]), "TRADE_COMM", money(c[1]), "TIME_TRANS", now("yyyy-MM-dd HH:mm:ss"), "DATE", now("yyyy-MM-dd"),
                "STATUS", "A", "COST", money(pay), "TICKET", ticket == null ? "" : ticket.getString("TICKETID"));
        u.orders.add(0, o);
        if (buy ? price >= last : price <= last) {
            o.put("STATUS", "C");
            o.put("TRANS_NUM", String.valueOf(num));
            u.holds.add(0, obj("HOLDNO", next("H"), "WARE_ID", w.get("WAREID"), "WARE_NAME", w.get("WARENAME"), "NUM", String.valueOf(num), "PRICE", money(price),
                    "BS", buy ? "B" : "S", "BAIL", money(c[0]), "TIME", o.get("TIME_TRANS"), "FDATE", o.get("DATE"), "SETNUM", "0", "GPRICE", "0.00", "LPRICE", "0.00", "DELAYMN", "0.00"));
            u.contracts.add(0, obj("ORDNO", no, "WARE_NAME", w.get("WARENAME"), "HOLDTIME", o.get("TIME_TRANS"), "PRICE", money(price), "NUM", String.valueOf(num),
                    "BAIL", money(c[0]), "TRADE_COMM", money(c[1]), "BS", buy ? "B" : "S", "OPENFLAT", "A", "FLAT_DIFF", "0.00", "FLATPRICE", "0.00"));
            deal(w, price, num);
        }
        return obj("ORDNO", no, "STATUS", o.get("STATUS"), "BALANCE", money(u.balance));
    }

    private JSONObject holding(User u, String holdNo) {
        for (JSONObject h : u.holds) if (h.getString("HOLDNO").equals(holdNo)) return h;
        throw new Fail(NOT_FOUND, "持仓不存在", null);
    }

    /** Closes num units of a holding (代售 / 退订) at the given or latest price: margin back, profit or loss and fee moved. */
    private Object close(User u, JSONObject p) {
        JSONObject h = holding(u, p.getString("CONTNO")), w = ware(h.getString("WARE_ID"));
        int num = (int) p.getDoubleValue("NUM"), held = h.getIntValue("NUM"), free = held - h.getIntValue("SETNUM");
        if (num <= 0 || num > free) throw new Fail(BAD_PARAM, "可转让数量不足", null);
        double price = p.getDoubleValue("PRICE") > 0 ? p.getDoubleValue("PRICE") : w.getDoubleValue("PRICE");
        boolean buy = "B".equals(h.getString("BS"));
        double pl = (price - h.getDoubleValue("PRICE")) * num * w.getDoubleValue("POINT") * (buy ? 1 : -1);
        double back = h.getDoubleValue("BAIL") * num / held, fee = cost(w, !buy, price, num)[1];
        u.balance += back + pl - fee;
        h.put("NUM", String.valueOf(held - num));
        h.put("BAIL", money(h.getDoubleValue("BAIL") - back));
        if (held == num) u.holds.remove(h);
        String no = next("D");
        u.orders.add(0, obj("ORDNO", no, "BUILD_NO", h.get("HOLDNO"), "TRANS_NO", no, "WARE_ID", w.get("WAREID"), "WARE_NAME", w.get("WARENAME"), "BS", buy ? "S" : "B",
                "BUY_SALE", buy ? "1" : "0", "NUM", String.valueOf(num), "TRANS_NUM", String.valueOf(num), "BUILD_PRICE", h.get("PRICE"), "FLAT_PRICE", money(price),
                "FLAT_DIFF", money(pl), "TRADE_BAIL_BUILD", money(back), "TRADE_COMM", money(fee), "TIME_TRANS", now("yyyy-MM-dd HH:mm:ss"), "DATE", now("yyyy-MM-dd"), "STATUS", "C", "COST", "0"));
        u.contracts.add(0, obj("ORDNO", no, "WARE_NAME", w.get("WARENAME"), "HOLDTIME", now("yyyy-MM-dd HH:mm:ss"), "PRICE", h.get("PRICE"), "NUM", String.valueOf(num),
                "BAIL", money(back), "TRADE_COMM", money(fee), "BS", buy ? "S" : "B", "OPENFLAT", "B", "FLAT_DIFF", money(pl), "FLATPRICE", money(price)));
        deal(w, price, num);
        return obj("ORDNO", no, "FLAT_DIFF", money(pl), "BALANCE", money(u.balance));
    }

    private void deal(JSONObject w, double price, int num) {
        w.put("PRICE", money(price));
        quotes.deal(w.getString("WAREID"), price, num);
    }

    private List<JSONObject> pending(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : u.orders) if ("A".equals(o.getString("STATUS")) || "B".equals(o.getString("STATUS"))) out.add(o);
        return out;
    }

    private Object history(User u, JSONObject p) {
        String from = day(p.getString("BEGIN_DATE")), to = day(p.getString("END_DATE"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : u.orders) {
            String d = day(o.getString("DATE"));
            if ("C".equals(o.getString("STATUS")) && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) out.add(o);
        }
        int size = p.containsKey("PAGESIZE") ? p.getIntValue("PAGESIZE") : 100;
        return rows(page(out, (Math.max(1, p.getIntValue("PAGENO")) - 1) * size, size));
    }

    private static List<JSONObject> today(List<JSONObject> list, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (o.getString(key).startsWith(now("yyyy-MM-dd"))) out.add(o);
        return out;
    }

    private static String day(String date) {
        String d = date == null ? "" : date.replaceAll("\\D", "");
        return d.length() >= 8 ? d.substring(0, 8) : d;
    }

    private Object revoke(User u, String ordNo) {
        for (JSONObject o : pending(u)) {
            if (!o.getString("ORDNO").equals(ordNo)) continue;
            o.put("STATUS", "D");
            u.balance += o.getDoubleValue("COST");
            for (JSONObject c : u.coupons) if (c.getString("TICKETID").equals(o.getString("TICKET"))) c.put("TYPE", "A");
            u.revoked.add(0, obj("ORDNO", ordNo, "WARE_NAME", o.get("WARE_NAME"), "CANCLETM", now("yyyy-MM-dd HH:mm:ss"), "PRICE", o.get("BUILD_PRICE"), "NUM", o.get("NUM"), "TIME", o.get("TIME_TRANS")));
            return obj("ORDNO", ordNo, "BALANCE", money(u.balance));
        }
        throw new Fail(NOT_FOUND, "委托不存在或已成交，不能撤销", null);
    }

    /** TYPE "B": take-profit / stop-loss percents of a holding (A = set, other = cleared); else a delivery application. */
    private Object apply(User u, JSONObject p) {
        JSONObject h = holding(u, p.getString("CONTNO")), w = ware(h.getString("WARE_ID"));
        if ("B".equals(p.getString("TYPE"))) {
            h.put("GPRICE", "A".equals(p.getString("UPOPER")) ? money(p.getDoubleValue("UPRICE")) : "0.00");
            h.put("LPRICE", "A".equals(p.getString("DOPER")) ? money(p.getDoubleValue("DPRICE")) : "0.00");
            return obj("HOLDNO", h.get("HOLDNO"), "GPRICE", h.get("GPRICE"), "LPRICE", h.get("LPRICE"));
        }
        int free = h.getIntValue("NUM") - h.getIntValue("SETNUM"), num = p.containsKey("NUM") ? (int) p.getDoubleValue("NUM") : free;
        if (num <= 0 || num > free) throw new Fail(BAD_PARAM, "可交收数量不足", null);
        double price = h.getDoubleValue("PRICE"), owed = price * num * w.getDoubleValue("POINT") - h.getDoubleValue("BAIL") * num / h.getIntValue("NUM");
        if (owed > u.balance + 1e-9) throw new Fail(SHORT, "可用余额不足，还需" + money(owed - u.balance) + "元", obj("OWED", money(owed - u.balance)));
        u.balance -= Math.max(0, owed);
        h.put("SETNUM", String.valueOf(h.getIntValue("SETNUM") + num));
        String no = next("S");
        u.pickups.add(0, obj("SET_NO", no, "WARE_NAME", w.get("WARENAME"), "SET_NUM", String.valueOf(num), "STATUS", "0", "TIME_SET", now("yyyy-MM-dd HH:mm:ss"),
                "SET_PRICE", money(price), "HOLDNO", h.get("HOLDNO"), "PAID", money(Math.max(0, owed))));
        return obj("SET_NO", no, "BALANCE", money(u.balance));
    }

    /** Withdraws the holding's pending delivery applications: units and payment back. */
    private Object cancelApply(User u, String holdNo) {
        JSONObject h = holding(u, holdNo);
        int n = 0;
        for (JSONObject s : new ArrayList<>(u.pickups)) {
            if (!holdNo.equals(s.getString("HOLDNO")) || !"0".equals(s.getString("STATUS"))) continue;
            h.put("SETNUM", String.valueOf(h.getIntValue("SETNUM") - s.getIntValue("SET_NUM")));
            u.balance += s.getDoubleValue("PAID");
            u.pickups.remove(s);
            n++;
        }
        if (n == 0) throw new Fail(NOT_FOUND, "没有可撤销的交收申请", null);
        return obj("HOLDNO", holdNo, "BALANCE", money(u.balance));
    }

    // ---- recharge and withdraw

    private Object payChannels() {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("payChannels")) {
            JSONObject c = (JSONObject) o;
            out.add(obj("REL_KEY", c.get("REL_KEY"), "CHANNEL_NAME", c.get("CHANNEL_NAME"), "EXTEND", obj("SHOW", c.get("SHOW")).toJSONString()));
        }
        return obj("values", out);
    }

    private Object recharge(User u, JSONObject p, String base) {
        JSONObject ch = null;
        for (Object o : seed.getJSONArray("payChannels")) if (((JSONObject) o).getString("REL_KEY").equals(p.getString("REL_KEY"))) ch = (JSONObject) o;
        if (ch == null) throw new Fail(BAD_PARAM, "支付渠道不存在", null);
        long fen = p.getLongValue("ORDER_MONEY");
        if (fen < 1000) throw new Fail(BAD_PARAM, "充值金额不能少于10元", null);
        String id = next("R");
        JSONObject o = obj("ORDER_ID", id, "ORDER_MONEY", money(fen / 100.0), "ADD_TIME", now("yyyy-MM-dd HH:mm:ss"), "ORDER_MONEY_FEE", "0.00",
                "ORDER_STATE_NAME", "待支付", "CHANNEL_NAME", ch.get("CHANNEL_NAME"), "FIRMID", u.firmId);
        u.recharges.add(0, o);
        recharges.put(id, o);
        lastRecharge = id;
        String show = ch.getString("SHOW");
        if ("1".equals(show)) return obj("ORDER_ID", id, "CODE_URL", "weixin://wxpay/bizpayurl?pr=" + id);
        if ("6".equals(show)) return obj("ORDER_ID", id, "CODE_URL", base + "/pay/alipay.html?ORDER_ID=" + id);
        return obj("ORDER_ID", id, "REQUEST_STR", "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + base
                + "/pay/gateway.html\"><input type=\"hidden\" name=\"ORDER_ID\" value=\"" + id + "\"/><input type=\"hidden\" name=\"ORDER_MONEY\" value=\""
                + fen + "\"/><input type=\"submit\" value=\"去支付\"/></form></body></html>");
    }

    boolean markPaid(String id) {
        JSONObject o = recharges.get(id);
        if (o == null || !"待支付".equals(o.getString("ORDER_STATE_NAME"))) return false;
        o.put("ORDER_STATE_NAME", "充值成功");
        for (User u : users) {
            if (!u.firmId.equals(o.getString("FIRMID"))) continue;
            u.balance += o.getDoubleValue("ORDER_MONEY");
            u.invested += o.getDoubleValue("ORDER_MONEY");
        }
        return true;
    }

    /** Bound cards; the number cut to its last 4 digits (the app shows it after a mask). */
    private Object cards(User u) {
        JSONArray out = new JSONArray();
        for (JSONObject c : u.cards) {
            String no = c.getString("ACCOUNT_NO");
            out.add(obj("BIND_KEY", c.get("BIND_KEY"), "ACCOUNT_NO", no.substring(Math.max(0, no.length() - 4)), "ACCOUNT_NAME", c.get("ACCOUNT_NAME"), "OPEN_BANK_NAME", c.get("OPEN_BANK_NAME")));
        }
        return obj("values", out);
    }

    private Object withdraw(User u, JSONObject p) {
        try {
            checkCaptcha(p.getString("CAPTCHA_TOKEN"), p.getString("CAPTCHA"));
            JSONObject card = null;
            for (JSONObject c : u.cards) if (c.getString("BIND_KEY").equals(p.getString("BIND_KEY"))) card = c;
            if (card == null) throw new Fail(NOT_FOUND, "请选择银行卡", null);
            double m = p.getDoubleValue("WITHD_MONEY");
            if (m <= 0) throw new Fail(BAD_PARAM, "请输入提现金额", null);
            if (m > u.balance + 1e-9) throw new Fail(SHORT, "可提现余额不足", null);
            String id = next("W");
            u.withdraws.add(0, obj("WITHD_ID", id, "WITHD_MONEY", money(m), "WITHD_TIME", now("yyyy-MM-dd HH:mm:ss"), "WITHD_FEE", "0.00", "WITHD_STATE_NAME", "待确认", "BANK", card.get("OPEN_BANK_NAME")));
            issueSms(u.phone);
            return obj("ORDER_ID", id);
        } catch (Fail f) {
            throw new Fail(f.code, f.getMessage(), obj("MSG", f.getMessage()));
        }
    }

    private Object confirmWithdraw(User u, JSONObject p) {
        JSONObject o = null;
        for (JSONObject w : u.withdraws) if (w.getString("WITHD_ID").equals(p.getString("ORDER_ID"))) o = w;
        if (o == null) throw new Fail(NOT_FOUND, "提现订单不存在", obj("ORDER_STATE_NAME", "订单不存在"));
        try {
            checkSms(u.phone, p.getString("SMS_CODE"));
        } catch (Fail f) {
            throw new Fail(f.code, f.getMessage(), obj("ORDER_STATE_NAME", o.get("WITHD_STATE_NAME")));
        }
        if (!"待确认".equals(o.getString("WITHD_STATE_NAME"))) throw new Fail(BAD_PARAM, "订单已处理", obj("ORDER_STATE_NAME", o.get("WITHD_STATE_NAME")));
        double m = o.getDoubleValue("WITHD_MONEY");
        if (m > u.balance + 1e-9) throw new Fail(SHORT, "可提现余额不足", obj("ORDER_STATE_NAME", "余额不足"));
        u.balance -= m;
        u.invested -= m;
        o.put("WITHD_STATE_NAME", "提现成功");
        sms.remove(u.phone);
        return obj("ORDER_ID", o.get("WITHD_ID"), "ORDER_STATE_NAME", "提现成功");
    }

    // ---- helpers

    String next(String prefix) {
        return prefix + now("yyyyMMdd") + (++serial);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static JSONObject rows(List<?> list) {
        return obj("DATA", list);
    }

    static <T> List<T> page(List<T> list, int offset, int size) {
        return new ArrayList<>(list.subList(Math.min(Math.max(0, offset), list.size()), Math.min(list.size(), Math.max(0, offset) + (size > 0 ? size : 10))));
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
