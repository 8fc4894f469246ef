// Stand-in for the app's HTTP server (which can't be had): schools, classes, join requests, staff, attendance, notices, homework, school content.
package babyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static babyserver.BabyServer.*;

/**
 * Memberships are rows of "members": uid, sid, cid ("0" for the school itself), bid ("0" unless a parent's
 * baby), usergroup, status ("1" accepted, "2" waiting). A class's head teacher is its "head".
 */
final class School {
    private School() {
    }

    static void routes() {
        String a = "/Appapi/", j = "/Appapi1/api/";
        route(a + "AddSchool", School::addSchool);
        route(a + "ListSchool", r -> arr(all("schools", "aid", r.s("aid"), "status", or(r.s("status"), "1"))));
        route(a + "SearchSchool", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : all("schools", "status", or(r.s("status"), "1"))) {
                if (s.getString("schoolname").contains(r.s("schoolname"))) {
                    l.add(s);
                }
            }
            return arr(pageNo(l, r.s("page"), 10));
        });
        route(a + "ListAreaHasSchool", School::areasWithSchools);
        route(a + "JoinSchool", School::joinSchool);
        route(a + "AccessJoinSchool", r -> answerSchool(r, true));
        route(a + "NotAccessJoinSchool", r -> answerSchool(r, false));
        route(a + "ListUserFromSchool", r -> people(all("members", "sid", r.s("sid"), "cid", "0", "status", "1".equals(r.s("verify")) ? "2" : "1")));
        route(a + "ListClass", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : all("classes", "sid", r.s("sid"))) {
                out.add(classInfo(c));
            }
            return out;
        });
        route(a + "AddClass", School::addClass);
        route(a + "JoinClass", School::joinClass);
        route(a + "ListUserFromClass", r -> people(all("members", "cid", r.s("cid"), "status", "0".equals(r.s("status")) ? "2" : "1")));
        route(a + "AccessJoinClass", r -> answerClass(r, true));
        route(a + "NotAccessJoinClass", r -> answerClass(r, false));
        route(a + "SetHeadTeacher", r -> {
            need("classes", "班级", "cid", r.s("cid")).put("head", r.s("hid"));
            return new Ans(0, "已设为班主任", null);
        });
        route(a + "SetKickOutSchool", r -> {
            for (JSONObject m : all("members", "uid", r.s("kid"), "sid", r.s("sid"))) {
                if (r.s("bid").isEmpty() || r.s("bid").equals(m.getString("bid"))) {
                    t("members").remove(m);
                }
            }
            return new Ans(0, "已移出幼儿园", null);
        });
        route(a + "OutGroup", r -> {
            for (JSONObject m : all("members", "uid", r.s("oid"), "cid", r.s("gid"))) {
                if (r.s("bid").isEmpty() || r.s("bid").equals(m.getString("bid"))) {
                    t("members").remove(m);
                }
            }
            JSONObject c = need("classes", "班级", "cid", r.s("gid"));
            if (r.s("oid").equals(c.getString("head"))) {
                c.put("head", "");
            }
            return new Ans(0, r.s("oid").equals(r.uid()) ? "已退出班级" : "已移出班级", null);
        });
        route(a + "ModifyGroup", r -> {
            JSONObject c = need("classes", "班级", "cid", r.s("gid"));
            c.put("classname", or(r.s("name"), c.getString("classname")));
            if (!r.s("img").isEmpty()) {
                c.put("avatar", img(r.s("img")));
            }
            return new Ans(0, "修改成功", classInfo(c));
        });
        route(a + "GetRegister", School::registered);
        route(a + "AddDeputyDirector", School::addDeputy);
        route(a + "SetDeputyDirector", r -> {
            JSONObject u = need("users", "用户", "uid", r.s("did"));
            if (get("members", "uid", r.s("did"), "sid", r.s("sid"), "usergroup", "5") != null) {
                throw fail("该用户已是副园长");
            }
            member(r.s("did"), r.s("sid"), "0", "0", "5", "1");
            Accounts.addGroup(u, "5");
            return new Ans(0, "已设为副园长", null);
        });
        route(a + "DelDeputyDirector", r -> {
            del("members", "uid", r.s("did"), "sid", r.s("sid"), "usergroup", "5");
            if (all("members", "uid", r.s("did"), "usergroup", "5").isEmpty()) {
                Accounts.dropGroup(need("users", "用户", "uid", r.s("did")), "5");
            }
            return new Ans(0, "已删除副园长", null);
        });
        route(a + "GetSchoolTeacherList", School::teachers);
        route(a + "InviteJoinClass", r -> {
            JSONObject c = need("classes", "班级", "cid", r.s("cid"));
            if (get("members", "uid", r.s("inviteuid"), "cid", r.s("cid")) != null) {
                throw fail("已在该班级中");
            }
            member(r.s("inviteuid"), c.getString("sid"), c.getString("cid"), or(r.s("bid"), "0"), r.s("bid").isEmpty() ? "2" : "1", "1");
            return new Ans(0, "已加入班级", null);
        });
        route(a + "GetCheckList", School::checkList);
        route(a + "CheckIn", School::checkIn);
        route(a + "getCheckBabyHistory", School::babyHistory);
        route(a + "getCheckClassList", School::classChecks);
        route(a + "getCheckClassDetail", School::classCheckDetail);
        route(a + "getCourseList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : pageNo(all("courses"), r.s("pageTag"), r.i("pageSize"))) {
                out.add(course(c, r.uid()));
            }
            return out;
        });
        route(a + "getCourseDetail", r -> course(need("courses", "课程", "chatid", r.s("chatid")), r.uid()));
        route(a + "joinCourse", r -> {
            JSONObject c = need("courses", "课程", "crid", r.s("crid"));
            JSONArray joined = c.getJSONArray("joined");
            if (joined == null) {
                c.put("joined", joined = new JSONArray());
            }
            if (joined.contains(r.uid())) {
                throw fail("您已报名该课程");
            }
            joined.add(r.uid());
            c.put("joinNo", c.getIntValue("joinNo") + 1);
            return new Ans(0, "报名成功", null);
        });

        route(j + "notice/addNotice", r -> {
            need("schools", "幼儿园", "sid", r.s("sid"));
            JSONObject n = add("notices", "noticeid", obj("sid", r.s("sid"), "uid", r.uid(), "subject", r.s("subject"), "text", r.s("text"),
                    "image", img(r.s("image")), "date", now()));
            push(r.uid(), people(r.s("sid")), 2, r.s("subject"), 0, HOST + "/Appapi1/moblie/messionInfo.html?messionid=" + n.getString("noticeid") + "&type=1");
            return new Ans(0, "发布成功", null);
        });
        route(j + "notice/getNotice", r -> arr(after(newest(all("notices", "sid", r.s("sid"))), "noticeid", r.s("noticeid"), 10)));
        route(j + "notice/deleteNotice", r -> {
            del("notices", "noticeid", r.s("noticeid"));
            return new Ans(0, "删除成功", null);
        });
        route(j + "work/addWork", r -> {
            need("classes", "班级", "cid", r.s("cid"));
            add("works", "workid", obj("cid", r.s("cid"), "text", r.s("text"), "image", img(r.s("image")),
                    "date", or(r.s("date"), now()), "createid", r.uid()));
            push(r.uid(), all("members", "cid", r.s("cid"), "usergroup", "1", "status", "1"), 3, r.s("text"), 0, r.s("cid"));
            return new Ans(0, "布置成功", null);
        });
        route(j + "work/getWork", r -> arr(after(newest(all("works", "cid", r.s("cid"))), "workid", r.s("workid"), 10)));
        route(j + "work/deleteWork", r -> {
            del("works", "workid", r.s("workid"));
            return new Ans(0, "删除成功", null);
        });
        route(j + "tips/getTips", r -> arr(after(newest(all("tips")), "tipid", r.s("tipid"), 10)));
        route(j + "recipe/getRecipeByDay", r -> arr(all("recipes", "sid", r.s("sid"), "day", r.s("day"))));
        route(j + "lesson/getLessonByDate", r -> arr(all("lessons", "cid", r.s("cid"), "weekday", weekday(r.s("date")))));
        route(j + "topic/getBBCCount", r -> {
            int n = 0;
            for (String uid : people(r.s("sid"))) {
                n += all("topics", "uid", uid).size();
            }
            return obj("count", String.valueOf(n));
        });
        route(j + "topic/getBBCDetail", School::posters);
        route(j + "propaganda/getPropaganda", r -> need("schools", "幼儿园", "sid", r.s("sid")));
        route(j + "reserve/addReserve", r -> {
            need("schools", "幼儿园", "sid", r.s("sid"));
            add("reserves", "id", obj("sid", r.s("sid"), "uid", r.uid(), "name", r.s("name"), "mobile", r.s("mobile"),
                    "text", r.s("text"), "date", r.s("date")));
            return new Ans(0, "预约成功", null);
        });
    }

    // ---- memberships ----

    static JSONObject member(String uid, String sid, String cid, String bid, String group, String status) {
        return add("members", "id", obj("uid", uid, "sid", sid, "cid", cid, "bid", bid, "usergroup", group, "status", status, "time", now()));
    }

    /** True when uid directs (or deputy-directs) the school. */
    static boolean runs(String uid, String sid) {
        return get("members", "uid", uid, "sid", sid, "usergroup", "3", "status", "1") != null
                || get("members", "uid", uid, "sid", sid, "usergroup", "5", "status", "1") != null;
    }

    /** Uids with an accepted membership in the school. */
    static Set<String> people(String sid) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject m : all("members", "sid", sid, "status", "1")) {
            out.add(m.getString("uid"));
        }
        return out;
    }

    /** OrganizationInfo: verify is the school membership, status the class membership (1 accepted). */
    static JSONObject org(String sid, String cid, String group, boolean verified, boolean inClass) {
        JSONObject s = get("schools", "sid", sid), c = get("classes", "cid", cid);
        return obj("sid", sid, "cid", cid, "schoolName", s == null ? "" : s.getString("schoolname"),
                "address", s == null ? "" : s.getString("address"), "className", c == null ? "" : c.getString("classname"),
                "classAvatar", c == null ? "" : c.getString("avatar"), "userGroup", num(group), "verify", verified ? 1 : 0, "status", inClass ? 1 : 0);
    }

    /** The organizationList of a user: one entry per school and class for each staff identity. */
    static JSONArray orgs(JSONObject u) {
        JSONArray out = new JSONArray();
        String uid = u.getString("uid");
        for (String g : Accounts.groups(u)) {
            Set<String> sids = new LinkedHashSet<>();
            for (JSONObject m : all("members", "uid", uid, "usergroup", g, "bid", "0")) {
                sids.add(m.getString("sid"));
            }
            for (String sid : sids) {
                List<JSONObject> rows = all("members", "uid", uid, "usergroup", g, "sid", sid, "bid", "0");
                boolean verified = false;
                List<JSONObject> classRows = new ArrayList<>();
                for (JSONObject m : rows) {
                    verified |= "1".equals(m.getString("status"));
                    if (!"0".equals(m.getString("cid"))) {
                        classRows.add(m);
                    }
                }
                if (classRows.isEmpty()) {
                    out.add(org(sid, "0", g, verified, false));
                }
                for (JSONObject m : classRows) {
                    out.add(org(sid, m.getString("cid"), g, verified, "1".equals(m.getString("status"))));
                }
            }
        }
        return out;
    }

    /** A baby's organizationInfo: its latest class membership, or none (cid "0"). */
    static JSONObject babyOrg(String bid) {
        List<JSONObject> rows = all("members", "bid", bid);
        if (rows.isEmpty()) {
            return org("0", "0", "1", false, false);
        }
        JSONObject m = rows.get(rows.size() - 1);
        boolean ok = "1".equals(m.getString("status"));
        return org(m.getString("sid"), m.getString("cid"), "1", ok, ok);
    }

    /** Friend rows for memberships, roles as Friend's note: 0 a parent, 1 a teacher, 2 a director; the class's head teacher first. */
    private static JSONArray people(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject m : rows) {
            JSONObject u = user(m.getString("uid"));
            JSONObject c = get("classes", "cid", m.getString("cid"));
            JSONObject f = Accounts.friend(u);
            f.put("usergroup", m.getString("usergroup"));
            f.put("bid", m.getString("bid"));
            f.put("status", m.getString("status"));
            boolean head = c != null && u.getString("uid").equals(c.getString("head"));
            String g = m.getString("usergroup");
            f.put("role", head || "2".equals(g) || "4".equals(g) ? 1 : "1".equals(g) ? 0 : 2);
            f.put("speaker", 0);
            out.add(head ? 0 : out.size(), f);
        }
        return out;
    }

    // ---- schools ----

    private static Object addSchool(Req r) {
        JSONObject s = add("schools", "sid", obj("aid", r.s("aid"), "schoolname", r.s("schoolname"), "address", r.s("address"),
                "introduce", r.s("introduce"), "license_url", img(r.s("license")), "link_man", r.s("link_man"),
                "link_tel", r.s("link_tel"), "inviCode", r.s("inviCode"), "create_uid", r.uid(), "status", "1"));
        member(r.uid(), s.getString("sid"), "0", "0", "3", "1");
        Accounts.addGroup(r.user, "3");
        return new Ans(0, "创建成功", org(s.getString("sid"), "0", "3", true, false));
    }

    private static Object areasWithSchools(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject area : Shop.children(r.s("aid"))) {
            int n = 0;
            for (JSONObject s : all("schools", "status", "1")) {
                n += Shop.within(s.getString("aid"), area.getString("aid")) ? 1 : 0;
            }
            if (n > 0 || !"1".equals(r.s("has"))) {
                out.add(obj("aid", area.getString("aid"), "name", area.getString("name"), "type", area.getIntValue("type"), "count", n));
            }
        }
        return out;
    }

    private static Object joinSchool(Req r) {
        need("schools", "幼儿园", "sid", r.s("sid"));
        String g = or(r.s("usergroup"), "2");
        if (get("members", "uid", r.uid(), "sid", r.s("sid"), "cid", "0", "usergroup", g) != null) {
            throw fail("您已申请加入该幼儿园");
        }
        member(r.uid(), r.s("sid"), "0", "0", g, "2");
        Set<String> heads = people(r.s("sid"));
        heads.removeIf(u -> !runs(u, r.s("sid")));
        push(r.uid(), heads, 6, r.user.getString("nickname") + " 请求加入幼儿园", 0, r.s("sid"));
        return new Ans(0, "申请已提交，请等待园长审核", null);
    }

    private static Object answerSchool(Req r, boolean ok) {
        JSONObject s = need("schools", "幼儿园", "sid", r.s("sid"));
        return answer(r, need("members", "申请", "uid", r.s("applyduid"), "sid", r.s("sid"), "cid", "0", "status", "2"),
                s.getString("schoolname"), ok);
    }

    /** Accepts or refuses the applicant's pending membership m in the school or class named, and tells them. */
    private static Ans answer(Req r, JSONObject m, String name, boolean ok) {
        if (ok) {
            m.put("status", "1");
        } else {
            t("members").remove(m);
        }
        Circle.notify(r.s("applyduid"), r.user, "您加入'" + name + "'的申请" + (ok ? "已通过" : "被拒绝"));
        return new Ans(0, ok ? "已同意" : "已拒绝", null);
    }

    // ---- classes ----

    private static JSONObject classInfo(JSONObject c) {
        JSONObject s = get("schools", "sid", c.getString("sid"));
        JSONObject head = user(c.getString("head"));
        return obj("sid", c.getString("sid"), "cid", c.getString("cid"), "nickname", head == null ? "" : head.getString("nickname"),
                "avatar", c.getString("avatar"), "schoolname", s.getString("schoolname"), "classname", c.getString("classname"),
                "address", s.getString("address"), "create_uid", c.getString("create_uid"), "group_id", c.getString("group_id"));
    }

    private static Object addClass(Req r) {
        need("schools", "幼儿园", "sid", r.s("sid"));
        if (get("classes", "sid", r.s("sid"), "classname", r.s("classname")) != null) {
            throw fail("该班级已存在");
        }
        // A teacher who creates a class heads it; a director's new class waits for its teachers.
        boolean teacher = !runs(r.uid(), r.s("sid"));
        JSONObject c = add("classes", "cid", obj("sid", r.s("sid"), "classname", r.s("classname"), "avatar", "",
                "create_uid", r.uid(), "head", teacher ? r.uid() : ""));
        c.put("group_id", "grp" + c.getString("cid"));
        if (teacher) {
            member(r.uid(), r.s("sid"), c.getString("cid"), "0", or(r.s("usergroup"), "2"), "1");
        }
        return new Ans(0, "创建班级成功", classInfo(c));
    }

    private static Object joinClass(Req r) {
        JSONObject c = need("classes", "班级", "cid", r.s("cid"));
        String uid = or(r.s("applyduid"), r.uid()), bid = or(r.s("bid"), "0");
        if (!"0".equals(bid) ? get("members", "bid", bid, "cid", r.s("cid")) != null : get("members", "uid", uid, "cid", r.s("cid"), "bid", "0") != null) {
            throw fail("已申请加入该班级");
        }
        member(uid, c.getString("sid"), r.s("cid"), bid, "0".equals(bid) ? or(r.s("usergroup"), "2") : "1", "2");
        push(uid, List.of(c.getString("head")), 7, user(uid).getString("nickname") + " 请求加入班级", 0, r.s("cid"));
        return new Ans(0, "申请已提交，请等待老师审核", null);
    }

    private static Object answerClass(Req r, boolean ok) {
        JSONObject c = need("classes", "班级", "cid", r.s("cid"));
        return answer(r, need("members", "申请", "uid", r.s("applyduid"), "cid", r.s("cid"), "bid", or(r.s("bid"), "0"), "status", "2"),
                c.getString("classname"), ok);
    }

    // ---- staff ----

    /** grade 6: a school's director (3), deputies (5) and classes (7); grade 7: a class's head (4), teachers (2), parents (1). */
    private static Object registered(Req r) {
        JSONArray out = new JSONArray();
        String gid = r.s("gid");
        if ("6".equals(r.s("grade"))) {
            if ("0".equals(gid)) {
                for (JSONObject m : all("members", "uid", r.uid(), "cid", "0", "status", "1")) {
                    gid = runs(r.uid(), m.getString("sid")) ? m.getString("sid") : gid;
                }
            }
            JSONObject s = need("schools", "幼儿园", "sid", gid);
            out.add(registerRow(user(s.getString("create_uid")), "0", "3"));
            for (JSONObject m : all("members", "sid", gid, "usergroup", "5", "status", "1")) {
                out.add(registerRow(user(m.getString("uid")), "0", "5"));
            }
            // The school's people rows name its director as their manager (the invite screen shows it).
            for (Object o : out) {
                ((JSONObject) o).put("manager", user(s.getString("create_uid")).getString("nickname"));
            }
            for (JSONObject c : all("classes", "sid", gid)) {
                JSONObject head = user(c.getString("head"));
                out.add(obj("gid", c.getString("cid"), "name", c.getString("classname"), "avatar", c.getString("avatar"), "grade", "7",
                        "count", String.valueOf(all("members", "cid", c.getString("cid"), "status", "1").size()),
                        "manager", head == null ? "" : head.getString("nickname")));
            }
        } else {
            JSONObject c = need("classes", "班级", "cid", gid);
            for (JSONObject m : all("members", "cid", gid, "status", "1")) {
                String grade = "1".equals(m.getString("usergroup")) ? "1" : m.getString("uid").equals(c.getString("head")) ? "4" : "2";
                out.add(registerRow(user(m.getString("uid")), m.getString("bid"), grade));
            }
        }
        return out;
    }

    private static JSONObject registerRow(JSONObject u, String bid, String grade) {
        return obj("gid", u.getString("uid"), "name", u.getString("nickname"), "avatar", u.getString("avatar"), "bid", bid, "grade", grade);
    }

    private static Object addDeputy(Req r) {
        need("schools", "幼儿园", "sid", r.s("sid"));
        JSONObject u = get("users", "username", r.s("phone"));
        if (u != null) {
            if (get("members", "uid", u.getString("uid"), "sid", r.s("sid"), "usergroup", "5") != null) {
                throw fail("该用户已是副园长");
            }
            return new Ans(2, "该手机号已注册，是否设为副园长？", obj("id", u.getString("uid")));
        }
        u = add("users", "uid", obj("username", r.s("phone"), "password", r.s("pwd"), "nickname", or(r.s("nickName"), r.s("phone")),
                "avatar", "", "sign", "", "cornet", "", "userGroups", "5", "gbean", "0", "point", "0", "inviter", r.uid()));
        member(u.getString("uid"), r.s("sid"), "0", "0", "5", "1");
        return new Ans(0, "添加成功", obj("id", u.getString("uid")));
    }

    private static Object teachers(Req r) {
        JSONArray out = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JSONObject m : all("members", "sid", r.s("sid"), "usergroup", "2", "status", "1")) {
            if (seen.add(m.getString("uid"))) {
                JSONObject u = user(m.getString("uid"));
                JSONObject inClass = null;
                for (JSONObject x : all("members", "uid", m.getString("uid"), "sid", r.s("sid"), "usergroup", "2")) {
                    inClass = "0".equals(x.getString("cid")) ? inClass : x;
                }
                out.add(obj("id", u.getString("uid"), "name", u.getString("nickname"), "img", u.getString("avatar"),
                        "cid", inClass == null ? "0" : inClass.getString("cid"), "cornet", u.getString("cornet"),
                        "mobile", u.getString("username"), "userGroup", "2"));
            }
        }
        return out;
    }

    // ---- attendance: "checks" rows are one baby's day (date yyyyMMdd), status 3 in, 4 out, 2 absent, 0 other ----

    private static List<JSONObject> classBabies(String cid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : all("members", "cid", cid, "status", "1")) {
            JSONObject b = get("babies", "bid", m.getString("bid"));
            if (b != null && !out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    private static String parentPhone(JSONObject b) {
        for (Object x : b.getJSONArray("relations")) {
            JSONObject u = user(((JSONObject) x).getString("uid"));
            if (u != null) {
                return u.getString("username");
            }
        }
        return "";
    }

    private static Object checkList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject b : classBabies(r.s("cid"))) {
            JSONObject c = get("checks", "bid", b.getString("bid"), "date", today());
            int st = c == null ? 0 : c.getIntValue("status");
            out.add(obj("uid", b.getString("bid"), "name", b.getString("name"), "img", b.getString("avatar"), "tel", parentPhone(b),
                    "status", c == null ? "1" : st == 3 ? "2" : "3"));
        }
        return out;
    }

    private static Object checkIn(Req r) {
        JSONObject cls = need("classes", "班级", "cid", r.s("cid"));
        int type = r.i("type");
        for (String bid : r.s("ids").split(",")) {
            if (bid.isEmpty()) {
                continue;
            }
            JSONObject c = get("checks", "bid", bid, "date", today());
            if (c == null) {
                c = add("checks", "id", obj("bid", bid, "cid", r.s("cid"), "sid", cls.getString("sid"), "date", today(), "status", 0));
            }
            if (type == 0) {
                c.put("arriveTime", now());
                c.put("status", 3);
            } else if (type == 1) {
                c.put("leaveTime", now());
                c.put("status", 4);
            } else {
                c.put("status", type == 2 ? 2 : 0);
            }
            c.put("by", r.uid());
            JSONObject b = get("babies", "bid", bid);
            if (type < 2 && b != null) {
                push(r.uid(), b.getJSONArray("relations"), 13, b.getString("name") + (type == 0 ? "已到园" : "已离园"), 0, bid);
            }
        }
        return new Ans(0, "考勤成功", null);
    }

    private static Object babyHistory(Req r) {
        JSONObject b = need("babies", "宝贝", "bid", r.s("bid"));
        JSONArray out = new JSONArray();
        for (JSONObject c : pageNo(newest(all("checks", "bid", r.s("bid"))), r.s("pageTag"), r.i("pageSize"))) {
            int st = c.getIntValue("status");
            out.add(obj("avatar", b.getString("avatar"), "name", b.getString("name"), "img", b.getString("avatar"),
                    "time", or(c.getString("leaveTime"), or(c.getString("arriveTime"), c.getString("date"))),
                    "action", st == 3 || st == 4 ? 1 : 4, "actionDes", st == 2 ? "未到校" : st == 0 ? "其他原因" : ""));
        }
        return out;
    }

    private static int arrived(String cid, String date) {
        int n = 0;
        for (JSONObject c : all("checks", "cid", cid, "date", date)) {
            n += c.getIntValue("status") >= 3 ? 1 : 0;
        }
        return n;
    }

    private static Object classChecks(Req r) {
        String date = or(r.s("date").replace("-", ""), today());
        JSONArray out = new JSONArray();
        for (JSONObject c : pageNo(all("classes", "sid", r.s("sid")), r.s("pageTag"), r.i("pageSize"))) {
            int in = arrived(c.getString("cid"), date);
            out.add(obj("id", c.getString("cid"), "name", c.getString("classname"), "avatar", c.getString("avatar"),
                    "arrive", String.valueOf(in), "unarrive", String.valueOf(classBabies(c.getString("cid")).size() - in)));
        }
        return out;
    }

    private static Object classCheckDetail(Req r) {
        String date = or(r.s("date").replace("-", ""), today());
        List<JSONObject> babies = classBabies(r.s("cid"));
        JSONArray list = new JSONArray();
        for (JSONObject b : pageNo(babies, r.s("pageTag"), r.i("pageSize"))) {
            JSONObject c = get("checks", "bid", b.getString("bid"), "date", date);
            list.add(obj("bid", b.getString("bid"), "name", b.getString("name"), "avatar", b.getString("avatar"),
                    "status", c == null ? 0 : c.getIntValue("status"), "phone", parentPhone(b),
                    "arriveTime", c == null ? null : c.getString("arriveTime"), "leaveTime", c == null ? "未离园" : or(c.getString("leaveTime"), "未离园")));
        }
        int in = arrived(r.s("cid"), date);
        return obj("arrive", String.valueOf(in), "unarrive", String.valueOf(babies.size() - in), "babys", list);
    }

    /** A baby's check-in today as a home banner (actionType 13), or null. */
    static JSONObject checkBanner(String bid) {
        JSONObject c = get("checks", "bid", bid, "date", today());
        JSONObject b = get("babies", "bid", bid);
        if (c == null || b == null || c.getString("arriveTime") == null) {
            return null;
        }
        boolean left = c.getString("leaveTime") != null;
        return obj("bannerId", "0", "actionType", 13, "babyName", b.getString("name"), "imgUrl", b.getString("avatar"),
                "time", left ? c.getString("leaveTime") : c.getString("arriveTime"), "des", left ? "已离园" : "已到园");
    }

    // ---- content ----

    private static String weekday(String date) {
        String d = date.replaceAll("[^0-9]", "");
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(d));
            return String.valueOf((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        } catch (ParseException e) {
            return d;
        }
    }

    private static Object posters(Req r) {
        JSONArray out = new JSONArray();
        for (String uid : people(r.s("sid"))) {
            int n = all("topics", "uid", uid).size();
            if (n == 0) {
                continue;
            }
            JSONObject u = user(uid), c = null;
            for (JSONObject m : all("members", "uid", uid, "sid", r.s("sid"), "status", "1")) {
                c = c != null ? c : get("classes", "cid", m.getString("cid"));
            }
            out.add(obj("uid", uid, "avatar", u.getString("avatar"), "nickname", u.getString("nickname"), "count", String.valueOf(n),
                    "classname", c == null ? "" : c.getString("classname"), "uavatar", c == null ? "" : c.getString("avatar")));
        }
        return out;
    }

    private static JSONObject course(JSONObject c, String uid) {
        JSONObject v = c.clone();
        JSONArray joined = (JSONArray) v.remove("joined");
        v.put("isJoin", joined != null && joined.contains(uid) ? 1 : 0);
        return v;
    }
}
