/*
 * Wraps school-related service calls: creating, listing and searching schools, membership requests
 * with their approval or refusal, area lookups, and per-day course, recipe, homework, tips and
 * circle data. The calls use two action styles: CamelCase actions on one base URL, and
 * slash-separated resource/action paths on a second base. Each method builds one Request, adds
 * parameters, and posts it through the supplied client without waiting. The reply goes to the
 * handler returned by getHandler with that call's Coder constant and either a model class or null.
 * Most methods from listAreaHasSchool onward skip null or empty arguments, while the earlier ones
 * and the two circle calls send their arguments as given.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.BabyCircleNumberInfo;
import com.dalvadex.babychat.model.BabyCircleinformationInfo;
import com.dalvadex.babychat.model.BabytipsInfo;
import com.dalvadex.babychat.model.CourseInfo;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.model.HomeworkInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.RecipeInfo;
import com.dalvadex.babychat.model.SchoolInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class SchoolApi {
    /**
     * 创建学校
     * 
     * @param client
     * @param handler
     */
    public static void createSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String aid, String schoolname,
            String address, String introduce, String license, String link_man,
            String link_tel, String inviCode) {
        // All eight fields, including license and inviCode, are posted even when null or empty,
        // and the reply is mapped to OrganizationInfo rather than SchoolInfo.
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "AddSchool");
        req.addParameter("aid", aid);
        req.addParameter("schoolname", schoolname);
        req.addParameter("address", address);
        req.addParameter("introduce", introduce);
        req.addParameter("license", license);
        req.addParameter("link_man", link_man);
        req.addParameter("link_tel", link_tel);
        req.addParameter("inviCode", inviCode);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.CREATE_SCHOOL, OrganizationInfo.class));
    }

    /**
     * 获取学校列表
     * 
     * @param client
     * @param handler
     */
    public static void listSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String aid, String status) {
        // aid and status are both posted unconditionally, unlike listAreaHasSchool below, which
        // leaves out an empty aid.
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "ListSchool");
        req.addParameter("aid", aid);
        req.addParameter("status", status);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_SCHOOL, SchoolInfo.class));
    }

    /**
     * 根据名字查找学校
     * 
     * @param client
     * @param handler
     */
    public static void searchSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String schoolname, String page, String status) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "SearchSchool");
        req.addParameter("schoolname", schoolname);
        // page arrives as a string and is sent unchanged, so the caller formats the page number.
        req.addParameter("page", page);
        req.addParameter("status", status);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.SEARCH_SCHOOL, SchoolInfo.class));
    }

    /**
     * 学校成员列表
     * 
     * @param client
     * @param handler
     */
    public static void listUserFromSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid,String verify) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "ListUserFromSchool");
        req.addParameter("sid", sid);
        // verify is passed straight through, and the reply items map to Friend.
        req.addParameter("verify", verify);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_SCHOOL_USER,
                        Friend.class));
    }

    /**
     * 加入学校
     * 
     * @param client
     * @param handler
     */
    public static void joinSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "JoinSchool");
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.JOIN_SCHOOL, null));
    }

    /**
     * 接受加入学校
     * 
     * @param client
     * @param handler
     */
    public static void accessJoinSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String applyduid,String sid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "AccessJoinSchool");
        // accessJoinSchool and notAccessJoinSchool send identical keys, applyduid and sid, and
        // differ only in action name and Coder constant.
        req.addParameter("applyduid", applyduid);
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ACCESS_JOIN_SCHOOL, null));
    }

    /**
     * 拒绝加入学校
     * 
     * @param client
     * @param handler
     */
    public static void notAccessJoinSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String applyduid,String sid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "NotAccessJoinSchool");
        req.addParameter("applyduid", applyduid);
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.NOT_ACCESS_JOIN_SCHOOL, null));
    }
    /**
     * 列出地区内有学校的区域
     * @param client
     * @param handler
     * @param aid
     * @param has
     */
    public static void listAreaHasSchool(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String aid,String has) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "ListAreaHasSchool");
        // Both filters are optional: with aid "" and has null, the request carries neither key.
        if (!TextUtils.isEmpty(aid)) {
            req.addParameter("aid", aid);
        }
        if (!TextUtils.isEmpty(has)) {
            req.addParameter("has", has);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_AREA_SCHOOL, Area.class));
    }
    public static void getSchoolCourseList(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String data,String cid) {
        // The date argument is named data but is posted under the key date; an empty value leaves
        // the key out instead of sending a blank.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "lesson/getLessonByDate");
        if (!TextUtils.isEmpty(data)) {
            req.addParameter("date", data);
        }
        if (!TextUtils.isEmpty(cid)) {
            req.addParameter("cid", cid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_COURSE, CourseInfo.class));
    }
    public static void getrecipe(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String day, String sid) {
        // day and sid are each optional, and the reply is mapped to RecipeInfo.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "recipe/getRecipeByDay");
        if (!TextUtils.isEmpty(day)) {
            req.addParameter("day", day);
        }
        if (!TextUtils.isEmpty(sid)) {
            req.addParameter("sid", sid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_RECIPE, RecipeInfo.class));
    }
    public static void gethomework(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String workid,
            String cid) {
        // workid and cid are checked separately; with both empty the getWork action is posted with
        // neither key.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "work/getWork");
        if (!TextUtils.isEmpty(workid)) {
            req.addParameter("workid", workid);
        }
        if (!TextUtils.isEmpty(cid)) {
            req.addParameter("cid", cid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_HOMEWORK, HomeworkInfo.class));
    }
    public static void deletehomework(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String workid) {
        // An empty workid still posts the deleteWork action, just with no workid key.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "work/deleteWork");
        if (!TextUtils.isEmpty(workid)) {
            req.addParameter("workid", workid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_HOMEWORK, null));
    }
    public static void arrangehomework(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String image,
            String cid,String text,String date) {
        // Each of the four fields is checked on its own, so a text-only entry with cid, text and
        // date posts those three keys and leaves image out.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "work/addWork");
        if (!TextUtils.isEmpty(image)) {
            req.addParameter("image", image);
        }
        if (!TextUtils.isEmpty(cid)) {
            req.addParameter("cid", cid);
        }
        if (!TextUtils.isEmpty(text)) {
            req.addParameter("text", text);
        }
        if (!TextUtils.isEmpty(date)) {
            req.addParameter("date", date);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_HOMEWORK, null));
    }
    public static void babytips(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String tipid) {
        // tipid is optional, and the reply is mapped to BabytipsInfo.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "tips/getTips");
        if (!TextUtils.isEmpty(tipid)) {
            req.addParameter("tipid", tipid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.BABY_TIPS, BabytipsInfo.class));
    }
    public static void getbabycirclenumber(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid) {
        // sid is sent unconditionally here, unlike the other resource-path calls in this class.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "topic/getBBCCount");
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.BBC_COUNT, BabyCircleNumberInfo.class));
    }
    public static void getbabycirclerinfo(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid) {
        // Same topic resource and unconditional sid as getbabycirclenumber, but with the detail
        // action and the BabyCircleinformationInfo model.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "topic/getBBCDetail");
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.BBC_DETAIL, BabyCircleinformationInfo.class));
    }
}
