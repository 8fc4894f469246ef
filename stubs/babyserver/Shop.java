// Stand-in for the app's HTTP server (which can't be had): regions, goods, stores, addresses, orders and loans.
package babyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static babyserver.BabyServer.*;

/** Regions are one tree: type 1 province, 2 city, 3 district, 4 town (aid, name, parent). */
final class Shop {
    private Shop() {
    }

    static void routes() {
        String a = "/Appapi/";
        route(a + "ListCity", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject x : children(r.s("aid"))) {
                out.add(area(x));
            }
            return out;
        });
        route(a + "GetNearCityList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : all("regions", "type", 2)) {
                out.add(obj("cityName", c.getString("name"), "cityCode", c.getString("aid"), "alpha", c.getString("alpha"),
                        "alphabetic", c.getString("alphabetic")));
            }
            return out;
        });
        route(a + "GetCityDetail", Shop::cityDetail);
        route(a + "GetNear", r -> {
            List<JSONObject> g = goods(1, r.i("townCode"), 0, 0, "");
            sort(g, r.i("sort"), r);
            JSONArray sel = new JSONArray();
            for (JSONObject x : g) {
                if (x.getIntValue("sel") == 1) {
                    sel.add(goodsView(x));
                }
            }
            return obj("banners", arr(all("banners", "place", "shop")), "columns", columns(1), "selGoods", sel,
                    "recGoods", views(pageNo(g, r.s("pageTag"), r.i("pageSize"))));
        });
        route(a + "GetOnline", r -> obj("banners", arr(all("banners", "place", "shop")), "columns", columns(2),
                "goods", views(pageNo(goods(2, 0, 0, 0, ""), r.s("pageTag"), r.i("pageSize")))));
        route(a + "SearchGoods", r -> {
            List<JSONObject> g = goods(r.i("type"), r.i("townCode"), r.i("cid"), 0, URLDecoder.decode(r.s("key"), StandardCharsets.UTF_8));
            sort(g, r.i("type") == 1 ? 0 : 1, r);
            return views(pageNo(g, r.s("pageTag"), r.i("pageSize")));
        });
        route(a + "GetGoodsDetail", r -> {
            JSONObject g = need("goods", "商品", "gid", r.s("gid"));
            g.put("scanNo", g.getIntValue("scanNo") + 1);
            return goodsView(g);
        });
        route(a + "GetStore", r -> {
            JSONObject s = need("stores", "商家", "sid", r.s("sid"));
            return obj("sid", s.getIntValue("sid"), "name", s.getString("name"), "img", s.getString("img"), "tel", s.getString("tel"),
                    "des", s.getString("des"), "goods", views(pageNo(all("goods", "sid", r.s("sid")), r.s("pageTag"), r.i("pageSize"))));
        });
        route(a + "GetColumnGoods", r -> {
            JSONObject c = need("columns", "栏目", "cid", r.s("cid"));
            JSONArray cats = new JSONArray();
            for (Object o : c.getJSONArray("categorys")) {
                JSONObject cat = ((JSONObject) o).clone();
                cat.put("cid", c.getIntValue("cid"));
                cats.add(cat);
            }
            List<JSONObject> g = goods(r.i("type"), r.i("townCode"), r.i("cid"), r.i("cgid"), "");
            sort(g, r.i("sort"), r);
            return obj("categorys", cats, "goods", views(pageNo(g, r.s("pageTag"), r.i("pageSize"))));
        });

        route(a + "GetTakerList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject x : pageNo(all("takers", "uid", r.uid()), r.s("pageTag"), r.i("pageSize"))) {
                out.add(taker(x));
            }
            return out;
        });
        route(a + "UpdateTaker", Shop::updateTaker);
        route(a + "setFreTaker", r -> {
            JSONObject x = need("takers", "地址", "tid", r.s("tid"), "uid", r.uid());
            for (JSONObject o : all("takers", "uid", r.uid())) {
                o.put("isDefault", 0);
            }
            x.put("isDefault", 1);
            return new Ans(0, "设为默认地址成功", null);
        });
        route(a + "DelTaker", r -> {
            del("takers", "tid", r.s("tid"), "uid", r.uid());
            return new Ans(0, "删除成功", null);
        });

        route(a + "CommitOrder", Shop::commitOrder);
        route(a + "CommitPayDone", r -> {
            JSONObject o = need("orders", "订单", "orderNo", r.s("OrderNo"), "uid", r.uid());
            if (o.getIntValue("status") == 2) {
                paid(o);
            }
            return orderResponse(o);
        });
        route(a + "GetOrderList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject o : newest(all("orders", "uid", r.uid()))) {
                if (!"1".equals(r.s("type")) || o.getIntValue("status") == 2) {
                    out.add(o);
                }
            }
            return arr(pageNo(out, r.s("pageTag"), r.i("pageSize")));
        });
        route(a + "MakeSuerOrder", r -> {
            JSONObject o = need("orders", "订单", "orderNo", r.s("OrderNo"), "uid", r.uid());
            if (o.getIntValue("status") != 4) {
                throw fail("该订单不能确认收货");
            }
            o.put("status", 5);
            return new Ans(0, "已确认收货", null);
        });

        route(a + "getLoanPre", r -> {
            JSONObject p = db.getJSONObject("loanPre").clone();
            p.put("banners", arr(all("banners", "place", "loan")));
            return p;
        });
        route(a + "getApplyLoanInfo", r -> {
            List<JSONObject> mine = all("loans", "uid", r.uid());
            JSONObject l = r.s("lid").isEmpty() ? (mine.isEmpty() ? null : mine.get(mine.size() - 1)) : get("loans", "lid", r.s("lid"), "uid", r.uid());
            return l == null ? obj("areas", new JSONArray()) : obj("name", l.getString("trueName"), "icard", l.getString("icard"), "tel", l.getString("tel"),
                    "email", l.getString("email"), "addrDetail", l.getString("address"), "aliNo", l.getString("aliNo"),
                    "contacts", l.get("contacts"), "imgs", l.get("imgs"), "areas", areas(l.getString("addrIds")));
        });
        route(a + "commitLoan", Shop::commitLoan);
        route(a + "getLoanList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : pageNo(newest(all("loans", "uid", r.uid())), r.s("pageTag"), r.i("pageSize"))) {
                out.add(loan(l));
            }
            return out;
        });
        route(a + "getApplyLoanById", r -> applyLoan(need("loans", "借款", "lid", r.s("lid"), "uid", r.uid())));
        route(a + "getLoanById", r -> loan(need("loans", "借款", "lid", r.s("lid"), "uid", r.uid())));
        route(a + "sureLoan", r -> {
            JSONObject l = need("loans", "借款", "lid", r.s("lid"), "uid", r.uid());
            if (l.getIntValue("curStatus") != 6) {
                throw fail("借款尚未放款");
            }
            l.put("status", 7);
            l.put("curStage", 1);
            l.put("payStatus", 0);
            l.put("curEndTime", monthsLater(1));
            step(l, "确认收款，开始还款");
            return new Ans(0, "已确认", null);
        });
        route(a + "CommitLoanOrder", Shop::loanOrder);
        route(a + "commitLoanPay", r -> {
            JSONObject l = need("loans", "借款", "lid", r.s("lid"), "uid", r.uid());
            JSONObject p = null;
            for (JSONObject x : all("repays", "lid", r.s("lid"), "status", "0")) {
                p = x;
            }
            if (p == null) {
                p = add("repays", "id", obj("lid", r.s("lid"), "uid", r.uid(), "type", r.s("type"), "time", now()));
            }
            byte[] b = r.files.get("img");
            p.put("img", b == null ? "" : saveFile(b, "jpg"));
            p.put("mark", r.s("mark"));
            p.put("status", "1");
            l.put("payStatus", 1);
            step(l, "提交还款凭证");
            return new Ans(0, "还款信息已提交", null);
        });
    }

    // ---- regions ----

    /** Children of a region; an unknown aid ("0", "1", "") gives the provinces. */
    static List<JSONObject> children(String aid) {
        return all("regions", "parent", get("regions", "aid", aid) == null ? "0" : aid);
    }

    static boolean within(String aid, String ancestor) {
        for (JSONObject x = get("regions", "aid", aid); x != null; x = get("regions", "aid", x.getString("parent"))) {
            if (x.getString("aid").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject area(JSONObject x) {
        return obj("aid", x.getString("aid"), "name", x.getString("name"), "type", x.getIntValue("type"));
    }

    private static JSONArray areas(String ids) {
        JSONArray out = new JSONArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JSONObject x = get("regions", "aid", id);
            if (x != null) {
                out.add(area(x));
            }
        }
        return out;
    }

    private static Object cityDetail(Req r) {
        JSONObject city = get("regions", "aid", r.s("cityCode"), "type", 2);
        city = city != null ? city : need("regions", "城市", "name", r.s("cityName"), "type", 2);
        JSONArray areas = new JSONArray(), towns = new JSONArray();
        for (JSONObject d : children(city.getString("aid"))) {
            areas.add(obj("areaName", d.getString("name"), "areaCode", d.getString("aid")));
            for (JSONObject t : children(d.getString("aid"))) {
                towns.add(obj("townCode", t.getString("aid"), "townName", t.getString("name"), "belongAreaCode", d.getString("aid"),
                        "belongCityCode", city.getString("aid"), "cityName", city.getString("name")));
            }
        }
        return obj("areas", areas, "towns", towns);
    }

    // ---- goods ----

    /** Goods of a type (1 near, 2 online), in a town (0 any), column and category (0 any), matching a key. */
    private static List<JSONObject> goods(int type, int town, int cid, int cgid, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : all("goods", "type", type)) {
            if ((town == 0 || type != 1 || within(g.getString("townCode"), String.valueOf(town)))
                    && (cid == 0 || g.getIntValue("cid") == cid) && (cgid == 0 || g.getIntValue("cgid") == cgid)
                    && (g.getString("name").contains(key) || g.getString("des").contains(key))) {
                out.add(g);
            }
        }
        return out;
    }

    /** 0 distance from the request's lat/lng, 1 popularity, 2 sales, 3 price. */
    private static void sort(List<JSONObject> g, int sort, Req r) {
        Comparator<JSONObject> c = sort == 0 ? Comparator.comparingDouble(x -> metres(r.d("lat"), r.d("lng"), x.getDoubleValue("lat"), x.getDoubleValue("lng")))
                : sort == 1 ? Comparator.comparingInt(x -> -x.getIntValue("scanNo"))
                : sort == 2 ? Comparator.comparingInt(x -> -x.getIntValue("sell"))
                : Comparator.comparingDouble(x -> x.getDoubleValue("price"));
        g.sort(c);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JSONObject goodsView(JSONObject g) {
        JSONObject v = g.clone();
        JSONObject s = get("stores", "sid", g.getString("sid"));
        if (s != null) {
            v.put("storeName", s.getString("name"));
            v.put("addr", s.getString("addr"));
            v.put("tel", s.getString("tel"));
            v.put("storeInfo", s.getString("des"));
        }
        return v;
    }

    private static JSONArray views(List<JSONObject> l) {
        JSONArray out = new JSONArray();
        for (JSONObject g : l) {
            out.add(goodsView(g));
        }
        return out;
    }

    private static JSONArray columns(int type) {
        JSONArray out = new JSONArray();
        for (JSONObject c : all("columns", "type", type)) {
            out.add(obj("cid", c.getIntValue("cid"), "name", c.getString("name"), "img", c.getString("img")));
        }
        return out;
    }

    // ---- addresses ----

    static JSONObject taker(JSONObject x) {
        JSONObject v = x.clone();
        v.remove("uid");
        v.put("areas", areas(x.getString("ids")));
        return v;
    }

    private static Object updateTaker(Req r) {
        JSONObject x = r.s("tid").isEmpty() ? null : need("takers", "地址", "tid", r.s("tid"), "uid", r.uid());
        if (x == null) {
            x = add("takers", "tid", obj("uid", r.uid(), "isDefault", all("takers", "uid", r.uid()).isEmpty() ? 1 : 0));
        }
        for (String k : new String[]{"tName", "tAddr", "tPhone", "tPostcode", "ids"}) {
            x.put(k, r.s(k));
        }
        return new Ans(0, "保存成功", obj("tid", x.getString("tid")));
    }

    // ---- orders: status 2 unpaid, 3 paid, 4 awaiting receipt, 5 done ----

    private static Object commitOrder(Req r) {
        JSONObject g = get("goods", "gid", r.s("gid"));
        int count = Math.max(1, r.i("count")), beans = r.i("gbean");
        if (g != null && g.getIntValue("inventory") >= 0 && g.getIntValue("inventory") < count) {
            throw fail("库存不足");
        }
        if (beans > num(r.user.getString("gbean"))) {
            throw fail("G豆余额不足");
        }
        double due = Math.max(0, r.d("sum") - beans / 100.0);
        if (g != null && g.getIntValue("inventory") > 0) {
            g.put("inventory", g.getIntValue("inventory") - count);
        }
        if (beans > 0) {
            Accounts.bean(r.user, "购物抵扣", "订单抵扣G豆", -beans);
        }
        JSONObject o = add("orders", "id", obj("uid", r.uid(), "gid", r.s("gid"), "name", r.s("name"), "count", String.valueOf(count),
                "gbean", String.valueOf(beans), "sum", r.s("sum"), "paySum", String.format("%.2f", due), "price", g == null ? r.s("sum") : g.getString("price"),
                "imgUrl", g == null ? "" : g.getString("img"), "from", r.i("type"), "payType", r.i("payType"), "tid", r.s("tId"),
                "tName", r.s("tName"), "tAddr", r.s("tAddr"), "tPostcode", r.s("tPostcode"), "tPhone", r.s("tPhone"),
                "expFee", or(r.s("expFee"), "0"), "extra", r.s("extra"), "pid", r.s("pid"), "tradate", r.s("tradate"),
                "sid", r.s("sid"), "bid", r.s("bid"), "time", now(), "status", 2, "gVerify", ""));
        o.put("orderNo", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%06d", num(o.getString("id"))));
        o.put("payBack", "out_trade_no=" + o.getString("orderNo") + "&total_fee=" + o.getString("paySum") + "&subject=" + r.s("name"));
        if (due == 0) {
            paid(o);
        }
        JSONObject res = orderResponse(o);
        res.put("needThrPay", due == 0 ? "1" : "0");
        return new Ans(0, "下单成功", res);
    }

    /** Paid: goods sent by post wait for receipt, the others get their verify codes. */
    private static void paid(JSONObject o) {
        int count = num(o.getString("count"));
        JSONObject g = get("goods", "gid", o.getString("gid"));
        if (g != null) {
            g.put("sell", g.getIntValue("sell") + count);
        }
        if (o.getIntValue("from") == 2) {
            o.put("status", 4);
        } else {
            List<String> codes = new ArrayList<>();
            for (int k = 1; k <= count; k++) {
                codes.add(o.getString("orderNo") + k);
            }
            o.put("gVerify", String.join(",", codes));
            o.put("status", 3);
        }
    }

    private static JSONObject orderResponse(JSONObject o) {
        return obj("orderNo", o.getString("orderNo"), "time", o.getString("time"), "money", o.getString("paySum"),
                "payBack", o.getString("payBack"), "gVerify", o.getString("gVerify"));
    }

    // ---- loans: curStatus 1 review, 2 refused, 3 approved, 4 lending, 5 lending failed, 6 lent;
    //      once confirmed: status 7 repaying, 8 paid, 9/10 overdue, 11 cleared; payStatus 1 proof waits ----

    private static Object commitLoan(Req r) {
        Accounts.checkCode(r.user.getString("username"), r.s("verifyCode"));
        JSONObject l = r.s("lid").isEmpty() ? null : get("loans", "lid", r.s("lid"), "uid", r.uid());
        if (l == null) {
            l = add("loans", "lid", obj("uid", r.uid(), "applyTime", now(), "oprations", new JSONArray()));
        }
        for (String k : new String[]{"money", "stage", "trueName", "icard", "tel", "email", "address", "addrIds", "aliNo"}) {
            l.put(k, r.s(k));
        }
        JSONArray imgs = new JSONArray();
        for (int k = 0; k < 5; k++) {
            byte[] b = r.files.get("img" + k);
            JSONArray old = l.getJSONArray("imgs");
            imgs.add(b != null ? saveFile(b, "jpg") : old != null ? old.getString(k) : "");
        }
        l.put("imgs", imgs);
        l.put("contacts", new JSONArray(List.of(obj("name", r.s("name0"), "relation", r.s("relation0"), "phone", r.s("phone0")),
                obj("name", r.s("name1"), "relation", r.s("relation1"), "phone", r.s("phone1")))));
        l.put("curStatus", 1);
        step(l, "提交借款申请");
        return new Ans(0, "申请成功", applyLoan(l));
    }

    private static void step(JSONObject l, String des) {
        l.getJSONArray("oprations").add(obj("time", now(), "des", des, "msg", ""));
    }

    private static JSONObject stageOf(JSONObject l) {
        for (Object o : db.getJSONObject("loanPre").getJSONArray("stages")) {
            if (((JSONObject) o).getString("money").equals(l.getString("money"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String perMoney(JSONObject l) {
        JSONObject s = stageOf(l);
        String per = s == null ? null : s.getString("per" + l.getString("stage"));
        return per != null ? per : String.format("%.2f", Double.parseDouble(or(l.getString("money"), "0")) / Math.max(1, num(l.getString("stage"))));
    }

    private static String math(JSONObject l) {
        return String.format("%.2f", Double.parseDouble(or(l.getString("money"), "0")) * db.getJSONObject("loanPre").getDoubleValue("rate") * num(l.getString("stage")));
    }

    private static JSONObject applyLoan(JSONObject l) {
        return obj("lid", l.getString("lid"), "name", l.getString("trueName"), "money", l.getString("money"), "stageName", l.getString("stage"),
                "startTime", l.getString("applyTime"), "math", math(l), "perMoney", perMoney(l), "curStatus", l.getIntValue("curStatus"),
                "tip", db.getJSONObject("loanPre").getString("tip"), "reNo", l.getString("aliNo"), "reWay", "支付宝",
                "icard", l.getString("icard"), "oprations", l.get("oprations"));
    }

    private static JSONObject loan(JSONObject l) {
        JSONObject p = db.getJSONObject("loanPre");
        String end = l.getString("curEndTime");
        // The reward cuts cutRate of the loan each period off what the period would cost.
        double cut = Double.parseDouble(or(l.getString("money"), "0")) * Double.parseDouble(p.getString("cutRate").replace("%", "")) / 100;
        return obj("lid", l.getString("lid"), "status", l.containsKey("status") ? l.getIntValue("status") : l.getIntValue("curStatus"),
                "curStage", l.getIntValue("curStage"), "totalStage", num(l.getString("stage")), "curEndTime", l.getString("curEndTime"),
                "money", l.getString("money"), "math", math(l), "curMoney", perMoney(l), "startTime", l.getString("applyTime"),
                "applyTime", l.getString("applyTime"), "lastDays", end == null ? 0 : Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end))),
                "oriMoney", String.format("%.2f", Double.parseDouble(perMoney(l)) + cut), "oriRate", p.getString("oriRate"),
                "cutRate", p.getString("cutRate"), "curCut", String.format("%.2f", cut), "showRate", p.getIntValue("showRate"), "payStatus", l.getIntValue("payStatus"));
    }

    private static Object loanOrder(Req r) {
        JSONObject l = need("loans", "借款", "lid", r.s("lid"), "uid", r.uid());
        int st = l.getIntValue("status");
        if (st != 7 && st != 9 && st != 10) {
            throw fail("该借款不在还款中");
        }
        int left = num(l.getString("stage")) - l.getIntValue("curStage") + 1;
        double money = Double.parseDouble(perMoney(l)) * (r.i("type") == 1 ? left : 1);
        // A loan and mode that already have an unpaid repayment order get that order again.
        JSONObject p = get("repays", "lid", l.getString("lid"), "type", r.s("type"), "status", "0");
        if (p == null) {
            p = add("repays", "id", obj("lid", l.getString("lid"), "uid", r.uid(), "type", r.s("type"),
                    "money", String.format("%.2f", money), "time", now(), "status", "0"));
            p.put("orderNo", "L" + l.getString("lid") + "-" + p.getString("id"));
        }
        return obj("orderNo", p.getString("orderNo"), "time", p.getString("time"), "money", p.getString("money"), "math", math(l),
                "curStage", String.valueOf(l.getIntValue("curStage")), "totalStage", l.getString("stage"), "needThrPay", "0",
                "aliPayNo", db.getJSONObject("loanPre").getString("aliPayNo"), "payBack", "");
    }

    private static String monthsLater(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
