// Stand-in for the app's HTTP server (which can't be had): baby circle, favourites, system messages, friends, contacts, discovery pages.
package babyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static babyserver.BabyServer.*;

final class Circle {
    private Circle() {
    }

    static void routes() {
        String a = "/Appapi/", j = "/Appapi1/api/";
        route(a + "ListTopic", Circle::listTopic);
        route(a + "AddTopic", Circle::addTopic);
        route(a + "DelTopic", r -> {
            JSONObject t = mine(r, need("topics", "帖子", "tid", r.s("tid")));
            t("topics").remove(t);
            for (String table : new String[]{"comments", "praises", "favorites"}) {
                del(table, "tid", r.s("tid"));
            }
            return new Ans(0, "已删除", null);
        });
        route(a + "AddPraise", r -> {
            JSONObject t = need("topics", "帖子", "tid", r.s("tid"));
            if (get("praises", "tid", r.s("tid"), "uid", r.uid()) != null) {
                throw fail("已经赞过了");
            }
            add("praises", "pid", obj("tid", r.s("tid"), "uid", r.uid()));
            return new Ans(0, "已赞", topic(t, r.uid()));
        });
        route(a + "DelPraise", r -> {
            JSONObject t = need("topics", "帖子", "tid", r.s("tid"));
            del("praises", "tid", r.s("tid"), "uid", r.uid());
            return new Ans(0, "已取消赞", topic(t, r.uid()));
        });
        route(a + "AddComment", r -> {
            JSONObject t = need("topics", "帖子", "tid", r.s("tid"));
            if ("0".equals(t.getString("iscomment"))) {
                throw fail("该帖子不允许评论");
            }
            JSONObject c = add("comments", "cid", obj("tid", r.s("tid"), "uid", r.uid(), "contents", r.s("contents"),
                    "toUid", r.s("to"), "post_time", secs()));
            return new Ans(0, "评论成功", comment(c));
        });
        route(a + "DelComment", r -> {
            JSONObject c = need("comments", "评论", "cid", r.s("cid"));
            JSONObject t = get("topics", "tid", c.getString("tid"));
            if (!r.uid().equals(c.getString("uid")) && (t == null || !r.uid().equals(t.getString("uid")))) {
                throw fail("只能删除自己的评论");
            }
            t("comments").remove(c);
            return new Ans(0, "删除成功", null);
        });
        route(j + "topic/setTopicIscomment", r -> {
            mine(r, need("topics", "帖子", "tid", r.s("tid"))).put("iscomment", or(r.s("iscomment"), "1"));
            return null;
        });
        route(j + "topic/getTopicIscomment", r -> obj("iscomment", need("topics", "帖子", "tid", r.s("tid")).getString("iscomment")));
        route(j + "topic/getTopicDetailById", r -> topic(need("topics", "帖子", "tid", r.s("tid")), r.uid()));

        route(a + "AddFavorite", r -> {
            need("topics", "帖子", "tid", r.s("tid"));
            if (get("favorites", "uid", r.uid(), "tid", r.s("tid")) != null) {
                throw fail("已经收藏过了");
            }
            add("favorites", "id", obj("uid", r.uid(), "tid", r.s("tid")));
            return new Ans(0, "收藏成功", null);
        });
        route(a + "DelFavorite", r -> {
            del("favorites", "uid", r.uid(), "tid", r.s("tid"));
            return new Ans(0, "收藏已取消", null);
        });
        route(a + "ListFavorite", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : newest(all("favorites", "uid", r.uid()))) {
                JSONObject t = get("topics", "tid", f.getString("tid"));
                if (t != null) {
                    l.add(topic(t, r.uid()));
                }
            }
            return arr(pageNo(l, r.s("page"), 10));
        });

        String m = j + "message/";
        route(m + "addMessageByPraise", r -> {
            need("topics", "帖子", "tid", r.s("tid"));
            return message(r.s("pointuid"), r.user, "1", "praise", r.s("tid"), "赞了你的帖子");
        });
        route(m + "addMessageByComment", r -> {
            JSONObject c = need("comments", "评论", "cid", r.s("cid"));
            // A comment on the topic itself (no pointuid) tells the topic's author.
            String to = or(r.s("pointuid"), need("topics", "帖子", "tid", c.getString("tid")).getString("uid"));
            return to.equals(r.uid()) ? null : message(to, r.user, "1", "comment", c.getString("tid"), c.getString("contents"));
        });
        route(m + "addMessageByShare", r -> {
            need("topics", "帖子", "tid", r.s("tid"));
            return message(r.s("topicuid"), r.user, "1", "share", r.s("tid"), "分享了你的帖子");
        });
        route(m + "deleteMessageByPraise", r -> {
            del("messages", "uid", r.s("pointuid"), "fromUid", r.uid(), "tid", r.s("tid"), "msgType", "praise");
            return null;
        });
        route(m + "getMessage", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject x : newest(all("messages", "uid", r.uid(), "type", or(r.s("type"), "0")))) {
                JSONObject from = user(x.getString("fromUid"));
                out.add(obj("messageid", x.getString("messageid"), "type", x.getString("type"), "msgType", x.getString("msgType"),
                        "tid", x.getString("tid"), "text", x.getString("text"), "date", x.getString("date"),
                        "name", from == null ? "系统消息" : from.getString("nickname"), "avatar", from == null ? "" : from.getString("avatar")));
            }
            return out;
        });
        route(m + "deleteMessage", r -> {
            del("messages", "messageid", r.s("messageid"), "uid", r.uid());
            return new Ans(0, "已删除", null);
        });

        route(a + "SearchFriend", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("users")) {
                JSONObject u = (JSONObject) o;
                if (!u.getString("uid").equals(r.uid()) && (u.getString("nickname").contains(r.s("friendname"))
                        || u.getString("username").contains(r.s("friendname")))) {
                    JSONObject f = Accounts.friend(u);
                    f.put("status", isFriend(r.uid(), u.getString("uid")) ? "1" : "0");
                    l.add(f);
                }
            }
            return arr(pageNo(l, r.s("page"), 10));
        });
        route(a + "AddFriend", Circle::addFriend);
        route(a + "AccessFriend", r -> {
            need("friends", "好友请求", "owneruid", r.s("frienduid"), "frienduid", r.s("owneruid"), "status", "2").put("status", "1");
            return new Ans(0, "已添加为好友", null);
        });
        route(a + "NotAccessFriend", r -> {
            for (JSONObject f : all("friends", "frienduid", r.s("owneruid"), "status", "2")) {
                if (r.s("frienduid").isEmpty() || r.s("frienduid").equals(f.getString("owneruid"))) {
                    t("friends").remove(f);
                }
            }
            return new Ans(0, "已拒绝", null);
        });
        route(a + "DelFriend", r -> {
            del("friends", "owneruid", r.s("owneruid"), "frienduid", r.s("frienduid"));
            del("friends", "owneruid", r.s("frienduid"), "frienduid", r.s("owneruid"));
            return new Ans(0, "已删除好友", null);
        });
        route(a + "ListFriend", r -> {
            String owner = or(r.s("owneruid"), r.uid());
            List<JSONObject> l = new ArrayList<>();
            if ("0".equals(r.s("status"))) {
                for (JSONObject f : all("friends", "frienduid", owner, "status", "2")) {
                    l.add(withStatus(user(f.getString("owneruid")), "2"));
                }
            } else {
                for (String uid : friends(owner)) {
                    l.add(withStatus(user(uid), "1"));
                }
            }
            return arr(pageNo(l, r.s("page"), 10));
        });

        route(j + "discussion/getDiscussion", r -> {
            JSONObject d = db.getJSONObject("discussion");
            JSONArray banners = arr(all("banners", "place", "home"));
            JSONObject check = School.checkBanner(r.s("bid"));
            if (check != null) {
                banners.add(0, check);
            }
            return obj("subject", d.getString("subject"), "count", d.getString("count"), "banners", banners);
        });
        route(a + "clickBanner", r -> {
            JSONObject b = get("banners", "bannerId", r.s("bannerId"));
            if (b != null) {
                b.put("clicks", b.getIntValue("clicks") + 1);
            }
            return null;
        });
        pages();
    }

    // ---- topics ----

    private static JSONObject mine(Req r, JSONObject t) {
        if (!r.uid().equals(t.getString("uid"))) {
            throw fail("只能操作自己的帖子");
        }
        return t;
    }

    /** Me, my friends and everyone who shares a school with me. */
    private static Set<String> circle(String uid) {
        Set<String> out = new HashSet<>(friends(uid));
        out.add(uid);
        for (JSONObject m : all("members", "uid", uid, "status", "1")) {
            out.addAll(School.people(m.getString("sid")));
        }
        return out;
    }

    private static Object listTopic(Req r) {
        String priv = r.s("private");
        Set<String> circle = circle(r.uid());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : newest(all("topics"))) {
            boolean show = "-1".equals(priv) ? r.s("bid").equals(t.getString("bid"))
                    : !priv.isEmpty() ? priv.equals(t.getString("uid")) : circle.contains(t.getString("uid"));
            if (show) {
                l.add(topic(t, r.uid()));
            }
        }
        return arr(pageNo(l, r.s("page"), 10));
    }

    private static Object addTopic(Req r) {
        List<String> urls = new ArrayList<>();
        for (int k = 0; k < r.i("imageCount"); k++) {
            byte[] b = r.files.get("image" + k);
            if (b != null) {
                urls.add(saveFile(b, "jpg"));
            }
        }
        if (r.s("contents").trim().isEmpty() && urls.isEmpty()) {
            throw fail("内容不能为空");
        }
        JSONObject t = add("topics", "tid", obj("uid", r.uid(), "bid", r.s("bid"), "contents", r.s("contents"),
                "image_urls", urls.isEmpty() ? "" : JSON.toJSONString(urls), "position", r.s("position"),
                "status", or(r.s("status"), "1"), "iscomment", "1", "post_time", secs()));
        return new Ans(0, "发布成功", obj("tid", t.getString("tid")));
    }

    static JSONObject topic(JSONObject t, String viewer) {
        JSONObject u = user(t.getString("uid"));
        JSONArray praises = new JSONArray(), comments = new JSONArray();
        boolean praised = false;
        for (JSONObject p : all("praises", "tid", t.getString("tid"))) {
            JSONObject pu = user(p.getString("uid"));
            praises.add(obj("pid", p.getString("pid"), "uid", p.getString("uid"), "nickname", pu == null ? "" : pu.getString("nickname")));
            praised |= p.getString("uid").equals(viewer);
        }
        for (JSONObject c : all("comments", "tid", t.getString("tid"))) {
            comments.add(comment(c));
        }
        return obj("tid", t.getString("tid"), "uid", t.getString("uid"), "nickname", u.getString("nickname"), "avatar", u.getString("avatar"),
                "contents", t.getString("contents"), "image_urls", t.getString("image_urls"), "position", t.getString("position"),
                "post_time", t.getString("post_time"), "status", t.getString("status"), "praised", praised ? "1" : "0",
                "praises", praises, "comments", comments);
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject u = user(c.getString("uid")), to = user(c.getString("toUid"));
        return obj("tid", c.getString("tid"), "cid", c.getString("cid"), "uid", c.getString("uid"),
                "nickname", u == null ? "" : u.getString("nickname"), "contents", c.getString("contents"), "post_time", c.getString("post_time"),
                "toUid", c.getString("toUid"), "toNickname", to == null ? "" : to.getString("nickname"));
    }

    // ---- messages ----

    private static Object message(String to, JSONObject from, String type, String msgType, String tid, String text) {
        need("users", "用户", "uid", to);
        add("messages", "messageid", obj("uid", to, "fromUid", from.getString("uid"), "type", type, "msgType", msgType,
                "tid", tid, "text", text, "date", now()));
        // A system notice is push kind 1; a circle one kind 10, with the count of the user's unread circle notices.
        push(from.getString("uid"), List.of(to), "0".equals(type) ? 1 : 10, text, all("messages", "uid", to, "type", type).size(), from.getString("avatar"));
        return null;
    }

    /** A system notice (type 0) to a user. */
    static void notify(String to, JSONObject from, String text) {
        message(to, from, "0", "system", "0", text);
    }

    // ---- friends and contacts ----

    static boolean isFriend(String a, String b) {
        return get("friends", "owneruid", a, "frienduid", b, "status", "1") != null
                || get("friends", "owneruid", b, "frienduid", a, "status", "1") != null;
    }

    private static Set<String> friends(String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject f : all("friends", "status", "1")) {
            if (uid.equals(f.getString("owneruid"))) {
                out.add(f.getString("frienduid"));
            } else if (uid.equals(f.getString("frienduid"))) {
                out.add(f.getString("owneruid"));
            }
        }
        return out;
    }

    private static JSONObject withStatus(JSONObject u, String status) {
        JSONObject f = Accounts.friend(u);
        f.put("status", status);
        return f;
    }

    private static Object addFriend(Req r) {
        String me = r.s("owneruid"), other = r.s("frienduid");
        need("users", "用户", "uid", other);
        if (me.equals(other) || isFriend(me, other)) {
            throw fail("你们已经是好友了");
        }
        if (get("friends", "owneruid", me, "frienduid", other, "status", "2") != null) {
            throw fail("好友请求已发送，请等待对方验证");
        }
        JSONObject back = get("friends", "owneruid", other, "frienduid", me, "status", "2");
        if (back != null) {
            back.put("status", "1");
            return new Ans(0, "已添加为好友", null);
        }
        add("friends", "id", obj("owneruid", me, "frienduid", other, "status", "2"));
        push(me, List.of(other), 8, r.user.getString("nickname") + "请求添加你为好友", 0, me);
        return new Ans(0, "好友请求已发送", null);
    }

    /** ContactInfo: friends and class mates as contacts (type 0), my classes as group chats (type 1). */
    static JSONObject contacts(JSONObject u) {
        String uid = u.getString("uid");
        JSONArray list = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (String f : friends(uid)) {
            contact(list, seen, user(f), "好友");
        }
        for (JSONObject m : all("members", "uid", uid, "status", "1")) {
            JSONObject c = get("classes", "cid", m.getString("cid"));
            if (c == null || !seen.add("class" + c.getString("cid"))) {
                continue;
            }
            list.add(obj("id", c.getString("cid"), "cid", c.getString("group_id"), "name", c.getString("classname"), "img", c.getString("avatar"), "type", 1));
            for (JSONObject o : all("members", "cid", c.getString("cid"), "status", "1")) {
                if (!uid.equals(o.getString("uid"))) {
                    contact(list, seen, user(o.getString("uid")), c.getString("classname"));
                }
            }
        }
        // A full answer: everyone and every class group no longer among my contacts is deleted.
        JSONArray delMembers = new JSONArray(), delGroups = new JSONArray();
        for (JSONObject o : all("users")) {
            if (!seen.contains(o.getString("uid"))) {
                delMembers.add(o.getString("uid"));
            }
        }
        for (JSONObject c : all("classes")) {
            if (!seen.contains("class" + c.getString("cid"))) {
                delGroups.add(c.getString("cid"));
            }
        }
        return obj("cVersion", secs(), "memberList", list, "delMemberList", delMembers, "delGroupsList", delGroups);
    }

    private static void contact(JSONArray list, Set<String> seen, JSONObject u, String group) {
        if (seen.add(u.getString("uid"))) {
            list.add(obj("id", u.getString("uid"), "cid", u.getString("uid"), "name", u.getString("nickname"), "img", u.getString("avatar"),
                    "type", 0, "mobile", u.getString("username"), "cornet", u.getString("cornet"), "userGroup", u.getString("userGroups"),
                    "groupName", group));
        }
    }

    // ---- discovery and h5 pages: a plain page each, links carry the WEBTAG_* actions WebFrag maps ----

    private static void pages() {
        open("/api/twitte", r -> {
            StringBuilder b = new StringBuilder();
            for (JSONObject c : all("courses")) {
                b.append(link("/api/twitte?WEBTAG_TO_COURSE&chatid=" + c.getString("chatid"), "课程：" + c.getString("name")));
            }
            for (JSONObject g : all("goods")) {
                b.append(link("/api/twitte?TAG_TO_GOODS_DETAIL&gid=" + g.getString("gid"), "好物：" + g.getString("name")));
            }
            b.append(link("/api/twitte?WEBTAG_TO_SHARE&shareDes=" + enc("发现好玩的亲子活动") + "&shareUrl=" + HOST + "/api/twitte", "分享发现"));
            b.append(link("/api/twitte?WEBTAG_TO_CREATE_SCHOOL", "加入/创建幼儿园"));
            b.append(link("/api/travel?WEBTAG_NEW_FRAME&WEBTAG_SER_TEL", "亲子游"));
            b.append("<p><a href=\"tel:4000000000\">客服电话</a></p>");
            return page("发现", b.toString());
        });
        open("/api/travel", r -> {
            StringBuilder b = new StringBuilder();
            for (JSONObject g : all("goods", "type", 1)) {
                b.append(link("/api/travel?WEBTAG_TO_ORDER&gid=" + g.getString("gid") + "&name=" + enc(g.getString("name"))
                        + "&pid=" + g.getString("gid") + "&price=" + g.getString("price") + "&tradate=" + today()
                        + "&thumbImgUrl=" + g.getString("img"), g.getString("name") + " ￥" + g.getString("price")));
            }
            return page("亲子游", b.toString());
        });
        open("/Appapi1/moblie/topicInfo.html", r -> {
            JSONObject d = db.getJSONObject("discussion");
            return page(d.getString("subject"), "<p>已有" + d.getString("count") + "位家长和老师参与讨论</p>");
        });
        open("/Appapi1/moblie/messionInfo.html", r -> {
            JSONObject n = need("notices", "公告", "noticeid", r.s("messionid"));
            return page(n.getString("subject"), "<p>" + esc(n.getString("text")) + "</p><p>" + n.getString("date") + "</p>"
                    + (n.getString("image").isEmpty() ? "" : "<img src=\"" + n.getString("image") + "\">"));
        });
        open("/Appapi1/moblie/shareTopic.html", r -> {
            JSONObject t = need("topics", "帖子", "tid", r.s("tid"));
            return page(user(t.getString("uid")).getString("nickname") + "的宝贝圈", "<p>" + esc(t.getString("contents")) + "</p>");
        });
        Map<String, String> plain = new LinkedHashMap<>();
        plain.put("/Appapi/h5/create_school", "创建幼儿园|园长注册后在“加入幼儿园”中选择所在区县即可创建幼儿园。");
        plain.put("/Appapi/h5/inviteCode/index", "邀请幼儿园|把邀请码告诉园长，创建幼儿园时填写即可。");
        plain.put("/h5/app/guluLoan/index.html", "分期说明|选择金额和期数，提交资料，审核通过后放款，按期还款。");
        plain.put("/seller/rule/p_01.htm", "用户协议|使用本应用即表示同意本协议。");
        plain.put("/", "星星乐园|宝贝成长，家园共育。");
        for (Map.Entry<String, String> e : plain.entrySet()) {
            String[] tb = e.getValue().split("\\|");
            open(e.getKey(), r -> page(tb[0], "<p>" + tb[1] + "</p>"));
        }
    }

    private static String link(String path, String text) {
        return "<p><a href=\"" + HOST + path + "\">" + esc(text) + "</a></p>";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Raw page(String title, String body) {
        return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
