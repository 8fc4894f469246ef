// Stand-in for the app's HTTP server (which can't be had): accounts, identities, profiles, babies, relatives, points, beans, version.
package babyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static babyserver.BabyServer.*;

final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void routes() {
        String a = "/Appapi/";
        open(a + "GetVcode", Accounts::vcode);
        open(a + "Register", Accounts::register);
        open(a + "Login", Accounts::login);
        open(a + "ResetPassword", Accounts::resetPassword);
        open(a + "Version", Accounts::version);
        open(a + "UpdateCid", r -> {
            if (r.user != null) {
                r.user.put("clientid", r.s("clientid"));
            }
            return null;
        });
        prefix("/download/", Accounts::apk);
        route(a + "Logout", r -> {
            r.user.remove("accesstoken");
            return new Ans(0, "已退出", null);
        });
        route(a + "Init", r -> obj("userInfo", userInfo(r.user, r.user), "contactInfo", Circle.contacts(r.user),
                "showBabyCircleAlert", 1, "maxChildCount", 5, "maxTeacherCount", "50", "maxDeDirectorCount", "3"));
        route(a + "UpdateContact", r -> Circle.contacts(r.user));
        route(a + "GetUserInfo", r -> userInfo(r.s("otheruid").isEmpty() ? r.user : need("users", "用户", "uid", r.s("otheruid")), r.user));
        route(a + "SetUserinfo", Accounts::setUserInfo);
        route(a + "UpdatePassword", r -> {
            if (!r.s("old").equals(r.user.getString("password"))) {
                throw fail("原密码错误");
            }
            samePasswords(r);
            r.user.put("password", r.s("password"));
            return new Ans(0, "密码修改成功", null);
        });
        route(a + "AddRole", r -> {
            // An application: the back office approves it (status 1, the group joins userGroups).
            add("roles", "id", obj("uid", r.uid(), "userGroup", r.s("userGroup"), "reason", r.s("reason"), "img", img(r.s("img")),
                    "status", "0", "time", now()));
            return new Ans(0, "申请已提交", null);
        });
        route(a + "UpdateBaby", Accounts::updateBaby);
        route(a + "inviParent", Accounts::inviteRelative);
        route(a + "delRelation", r -> {
            JSONObject b = need("babies", "宝贝", "bid", r.s("bid"));
            b.getJSONArray("relations").removeIf(x -> r.s("pid").equals(((JSONObject) x).getString("uid")));
            return new Ans(0, "已取消关注", null);
        });
        route(a + "GetGbeanList", r -> obj("gbean", r.user.getString("gbean"),
                "details", arr(pageNo(newest(all("beans", "uid", r.uid())), r.s("pageTag"), r.i("pageSize")))));
        route(a + "GetLeft", Accounts::left);
        route(a + "AddOpinion", r -> {
            add("opinions", "id", obj("uid", r.uid(), "contents", r.s("contents"), "tid", r.s("tid"), "status", r.s("status"),
                    "nickname", r.s("nickname"), "mobile", r.s("mobile"), "time", now()));
            return new Ans(0, "提交成功", null);
        });
        String p = "/Appapi1/api/point/";
        route(p + "getPoint", r -> obj("point", r.user.getString("point")));
        String[] kinds = {"Topic", "Praise", "Comment"};
        int[] worth = {5, 1, 2};
        for (int k = 0; k < kinds.length; k++) {
            int w = worth[k];
            route(p + "add" + kinds[k] + "Point", r -> point(r, w));
            route(p + "del" + kinds[k] + "Point", r -> point(r, -w));
        }
    }

    // ---- accounts ----

    private static Object vcode(Req r) {
        String mobile = r.s("mobile");
        boolean known = get("users", "username", mobile) != null;
        if ("1".equals(r.s("sign")) && known) {
            throw fail("该手机号已注册");
        }
        if ("2".equals(r.s("sign")) && !known) {
            throw fail("该手机号尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        vcodes.put(mobile, code);
        System.out.println("[babyserver] SMS to " + mobile + ": verification code " + code);
        return "验证码已发送至" + mobile;
    }

    static void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(vcodes.get(mobile))) {
            throw fail("验证码错误");
        }
    }

    private static void samePasswords(Req r) {
        if (r.s("password").isEmpty() || !r.s("password").equals(r.s("repassword"))) {
            throw fail("两次输入的密码不一致");
        }
    }

    private static Object register(Req r) {
        String mobile = r.s("username");
        if (get("users", "username", mobile) != null) {
            throw fail("该手机号已注册");
        }
        checkCode(mobile, r.s("vcode"));
        samePasswords(r);
        JSONObject u = add("users", "uid", obj("username", mobile, "password", r.s("password"), "nickname", or(r.s("nickname"), mobile),
                "avatar", "", "sign", "", "cornet", "", "userGroups", or(r.s("usergroup"), "1"), "gbean", "0", "point", "0"));
        vcodes.remove(mobile);
        bean(u, "注册奖励", "新用户注册赠送G豆", 100);
        for (Object o : t("babies")) {
            for (Object x : ((JSONObject) o).getJSONArray("relations")) {
                JSONObject rel = (JSONObject) x;
                if (mobile.equals(rel.getString("phone")) && rel.getString("uid").isEmpty()) {
                    rel.put("uid", u.getString("uid"));
                    u.put("inviter", rel.getString("by"));
                    addGroup(u, "1");
                }
            }
        }
        return new Ans(0, "注册成功", loginInfo(u));
    }

    private static Object login(Req r) {
        JSONObject u = get("users", "username", r.s("username"));
        if (u == null || !u.getString("password").equals(r.s("password"))) {
            throw fail("用户名或密码错误");
        }
        u.put("clientid", r.s("clientid"));
        return new Ans(0, "登录成功", loginInfo(u));
    }

    private static JSONObject loginInfo(JSONObject u) {
        u.put("accesstoken", token());
        u.put("utoken", token());
        String group = groups(u).get(0);
        return obj("uid", u.getString("uid"), "accesstoken", u.getString("accesstoken"), "utoken", u.getString("utoken"),
                "username", u.getString("username"), "usergroup", group, "curUserGroup", num(group));
    }

    private static Object resetPassword(Req r) {
        JSONObject u = need("users", "用户", "username", r.s("mobile"));
        checkCode(r.s("mobile"), r.s("vcode"));
        samePasswords(r);
        u.put("password", r.s("password"));
        vcodes.remove(r.s("mobile"));
        return new Ans(0, "密码已重置", obj("uid", u.getString("uid"), "username", u.getString("username")));
    }

    static List<String> groups(JSONObject u) {
        return new ArrayList<>(Arrays.asList(u.getString("userGroups").split(",")));
    }

    static void addGroup(JSONObject u, String g) {
        List<String> l = groups(u);
        if (!g.isEmpty() && !l.contains(g)) {
            l.add(g);
            u.put("userGroups", String.join(",", l));
        }
    }

    static void dropGroup(JSONObject u, String g) {
        List<String> l = groups(u);
        if (l.size() > 1 && l.remove(g)) {
            u.put("userGroups", String.join(",", l));
        }
    }

    /** UserInfo as the viewer sees it; the tokens only go to the user's own view. */
    static JSONObject userInfo(JSONObject u, JSONObject viewer) {
        String uid = u.getString("uid");
        boolean self = uid.equals(viewer.getString("uid"));
        JSONArray babies = new JSONArray();
        for (JSONObject b : babiesOf(uid)) {
            babies.add(babyInfo(b, viewer.getString("uid")));
        }
        JSONObject taker = get("takers", "uid", uid, "isDefault", 1);
        return obj("uid", uid, "nickname", u.getString("nickname"), "avatar", u.getString("avatar"), "mobile", u.getString("username"),
                "sign", u.getString("sign"), "cornet", u.getString("cornet"), "gbean", u.getString("gbean"), "point", u.getString("point"),
                "chatId", uid, "userGroups", u.getString("userGroups"), "verifyUserGroups", pending(uid),
                "showNear", 1, "role", 0, "isFriend", Circle.isFriend(uid, viewer.getString("uid")) ? "1" : "0",
                "accesstoken", self ? u.getString("accesstoken") : null, "utoken", self ? u.getString("utoken") : null,
                "babyList", babies, "organizationList", School.orgs(u), "freTaker", taker == null ? null : Shop.taker(taker));
    }

    /** The groups the user applied for that are still under review, e.g. "3". */
    private static String pending(String uid) {
        List<String> l = new ArrayList<>();
        for (JSONObject role : all("roles", "uid", uid, "status", "0")) {
            l.add(role.getString("userGroup"));
        }
        return String.join(",", l);
    }

    /** Plain Friend fields of a user. */
    static JSONObject friend(JSONObject u) {
        return obj("uid", u.getString("uid"), "username", u.getString("username"), "nickname", u.getString("nickname"),
                "avatar", u.getString("avatar"), "mobile", u.getString("username"), "usergroup", groups(u).get(0));
    }

    private static Object setUserInfo(Req r) {
        for (String k : new String[]{"nickname", "sign", "cornet"}) {
            if (r.p.containsKey(k)) {
                r.user.put(k, r.s(k));
            }
        }
        if (r.p.containsKey("avatar")) {
            r.user.put("avatar", img(r.s("avatar")));
        }
        return new Ans(0, "信息更新成功", null);
    }

    // ---- babies and relatives ----

    static List<JSONObject> babiesOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : t("babies")) {
            for (Object x : ((JSONObject) o).getJSONArray("relations")) {
                if (uid.equals(((JSONObject) x).getString("uid"))) {
                    out.add((JSONObject) o);
                    break;
                }
            }
        }
        return out;
    }

    static JSONObject babyInfo(JSONObject b, String viewerUid) {
        JSONObject org = School.babyOrg(b.getString("bid"));
        JSONArray rels = new JSONArray();
        for (Object x : b.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) x;
            JSONObject u = user(rel.getString("uid"));
            rels.add(obj("id", rel.getString("uid"), "name", or(rel.getString("name"), u == null ? "" : u.getString("nickname")),
                    "avatar", u == null ? "" : u.getString("avatar"), "type", rel.getIntValue("type"),
                    "status", rel.getString("uid").equals(viewerUid) ? 1 : 0));
        }
        return obj("bid", b.getString("bid"), "id", b.getString("bid"), "name", b.getString("name"), "avatar", b.getString("avatar"),
                "birthday", b.getString("birthday"), "zodiac", b.getString("zodiac"), "sex", b.getString("sex"),
                "type", org.getIntValue("status") == 1 ? 2 : 1, "relations", rels, "organizationInfo", org);
    }

    private static Object updateBaby(Req r) {
        JSONObject b = get("babies", "bid", r.s("bid"));
        if (b == null) {
            b = add("babies", "bid", obj("relations", new JSONArray()));
            b.getJSONArray("relations").add(obj("uid", r.uid(), "type", r.s("reType"), "name", "", "phone", r.user.getString("username")));
            addGroup(r.user, "1");
        }
        for (String k : new String[]{"name", "sex", "birthday", "zodiac"}) {
            b.put(k, r.s(k));
        }
        if (!r.s("avatar").isEmpty() || !b.containsKey("avatar")) {
            b.put("avatar", img(r.s("avatar")));
        }
        for (Object x : b.getJSONArray("relations")) {
            if (r.uid().equals(((JSONObject) x).getString("uid"))) {
                ((JSONObject) x).put("type", r.s("reType"));
            }
        }
        return new Ans(0, "保存成功", babyInfo(b, r.uid()));
    }

    private static Object inviteRelative(Req r) {
        JSONObject b = need("babies", "宝贝", "bid", r.s("bid"));
        JSONObject u = get("users", "username", r.s("phone"));
        for (Object x : b.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) x;
            if (r.s("phone").equals(rel.getString("phone")) || (u != null && u.getString("uid").equals(rel.getString("uid")))) {
                throw fail("该亲人已关联宝贝");
            }
        }
        b.getJSONArray("relations").add(obj("uid", u == null ? "" : u.getString("uid"), "type", r.s("reType"), "name", r.s("reName"), "phone", r.s("phone"), "by", r.uid()));
        if (u != null) {
            addGroup(u, "1");
        }
        return new Ans(0, "邀请成功", null);
    }

    // ---- points, beans, side bar ----

    private static Object point(Req r, int delta) {
        JSONObject u = r.s("pointuid").isEmpty() ? r.user : either(user(r.s("pointuid")), r.user);
        u.put("point", String.valueOf(Math.max(0, num(u.getString("point")) + delta)));
        return obj("point", u.getString("point"));
    }

    private static JSONObject either(JSONObject a, JSONObject b) {
        return a == null ? b : a;
    }

    /** Adds (or with a negative count spends) beans and logs it. */
    static void bean(JSONObject u, String action, String des, int count) {
        u.put("gbean", String.valueOf(num(u.getString("gbean")) + count));
        add("beans", "id", obj("uid", u.getString("uid"), "action", action, "des", des, "time", now(), "count", String.valueOf(count)));
    }

    private static Object left(Req r) {
        String uid = r.uid();
        int pending = 0;
        for (JSONObject m : all("members", "status", "2")) {
            JSONObject c = get("classes", "cid", m.getString("cid"));
            boolean mine = "0".equals(m.getString("cid")) ? School.runs(uid, m.getString("sid")) : c != null && uid.equals(c.getString("head"));
            pending += mine ? 1 : 0;
        }
        boolean unpaid = !all("orders", "uid", uid, "status", 2).isEmpty();
        // Registered: the school's people; invited: users who registered on the user's invitation.
        return obj("point", r.user.getString("point"), "gbean", r.user.getString("gbean"),
                "ownRegCount", String.valueOf(School.people(r.s("sid")).size()), "otherRegCount", String.valueOf(all("users", "inviter", uid).size()),
                "hasGbean", num(r.user.getString("gbean")) > 0 ? "1" : "0", "hasOrder", unpaid ? "1" : "0",
                "hasFriVerify", all("friends", "frienduid", uid, "status", "2").isEmpty() ? "0" : "1",
                "hasJoinVerify", pending > 0 ? "1" : "0", "hasSysInfo", all("messages", "uid", uid, "type", "0").isEmpty() ? "0" : "1");
    }

    // ---- version and its download ----

    private static Object version(Req r) {
        JSONObject v = db.getJSONObject("version");
        JSONObject data = obj("vid", v.getString("vid"), "versionnum", v.getString("versionnum"), "platformname", "android",
                "newfeature", v.getString("newfeature"), "versionurl", HOST + "/download/babychat-" + v.getString("versionnum") + ".apk");
        return newer(v.getString("versionnum"), r.s("versionnum")) ? new Ans(0, "发现新版本", data) : new Ans(1, "已是最新版本", data);
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = num(k < x.length ? x[k] : "0") - num(k < y.length ? y[k] : "0");
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static Raw apk(Req r) {
        byte[] b = new byte[db.getJSONObject("version").getIntValue("apkSize")];
        b[0] = 'P';
        b[1] = 'K';
        return new Raw("application/vnd.android.package-archive", b);
    }
}
