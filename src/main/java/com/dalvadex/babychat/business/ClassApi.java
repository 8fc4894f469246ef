package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.ClassInfo;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

/**
 * @title：班级接口
 */
public class ClassApi {

	/**
     * 退出班级群接口
	 */
    public static void  outGroup(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String gid,
                                 String oid, String quitusergroup,String bid){
        String path="http://pay.server.example/Appapi/";
        Request req = Request.createRequest(path, "OutGroup");
        req.addParameter("gid", gid);
        req.addParameter("oid", oid);
        req.addParameter("bid", bid);
        req.addParameter("quitusergroup", quitusergroup);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.OUT_GROUP, null));
    }

    /**
     * 修改班级接口
     * @param client　client
     * @param handler handler
     * @param  group_id group_id
     * @param group_name group_name
     * @param group_photo group_photo
     */
    public static void modifyGroup(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String group_id,String group_name,String group_photo){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "ModifyGroup");
        req.addParameter("gid", group_id);
        req.addParameter("img", group_photo);
        req.addParameter("name", group_name);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.MODIFY_GROUP, null));
    }


    /**
     * 指定学校下的班级接口
     * @param client　client
     * @param handler handler
     * @param sid 学校id
     */
    public static void listClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String sid){
          String apiUrl = "http://pay.server.example/Appapi/";
          Request req = Request.createRequest(apiUrl, "ListClass");
          req.addParameter("sid", sid);
          client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_CLASS, ClassInfo.class));
    }

    /**
     * 家长加入指定班级接口
     * @param client　client
     * @param handler handler
     * @param cid 班级id
     * @param applyduid 申请家长id
     * @param bid 宝宝id
     */
    public static void joinClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String cid, final String applyduid, String bid){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "JoinClass");
        req.addParameter("cid", cid);
        req.addParameter("bid", bid);
        if(!TextUtils.isEmpty(applyduid))
            req.addParameter("applyduid",applyduid);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.JOIN_CLASS, null));

    }

    /**
     * 班级创建者创建接口
     * @param client client
     * @param handler handler
     * @param sid 学校id
     * @param classname 班级名称
     */
    public static void createClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String sid,String classname){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "AddClass");
        req.addParameter("sid", sid);
        req.addParameter("classname", classname);
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.CREATE_CLASS, null));
    }

    /**
     * 班级创建者查看加入的班级成员
     * @param client client
     * @param handler handler
     * @param cid 班级id
     * @param status 转态ID(1:正常  2:完善中  3:待审核)
     */
    public static void listUserFromClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String cid,String status){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "ListUserFromClass");
        req.addParameter("cid",cid);
        if(!TextUtils.isEmpty(status))
            req.addParameter("status",status);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_CLASS_USER, Friend.class));
    }

    /**
     * 班级创建者加入成员到班级接口
     * @param client client
     * @param handler handler
     * @param cid 班级id
     * @param applyduid 申请家长id
     * @param applyusergroup 申请用户类型(1家长 2老师)
     * @param bid 宝宝id
     */
    public static void accessJoinClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,String cid,String applyduid,String applyusergroup,String bid){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "AccessJoinClass");
        req.addParameter("cid",cid);
        req.addParameter("bid",bid);
        req.addParameter("applyduid",applyduid);
        req.addParameter("applyusergroup",applyusergroup);
        client.post(req.getUrl(), req.getRequestParams(),handler.getHandler(Coder.ACCESS_JOIN_CLASS, null));
    }

    /**
     * 班级创建者拒绝成员加入到班级接口
     * @param client client
     * @param handler handler
     * @param cid 班级id
     * @param applyduid 申请家长id
     * @param bid 宝宝id
     */
    public static void notAccessJoinClass(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler, String cid, String applyduid, String bid){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "NotAccessJoinClass");
        req.addParameter("cid",cid);
        req.addParameter("bid",bid);
        req.addParameter("applyduid",applyduid);
        client.post(req.getUrl(), req.getRequestParams(),handler.getHandler(Coder.NOT_ACCESS_JOIN_CLASS, null));

    }

    /**
     * 设置班级班主任
     * @param client client
     * @param handler handler
     * @param hid 被设为班主任的老师id
     * @param cid cid班级
     */
    public static void SetHeadTeacher(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler, String hid, String cid){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "SetHeadTeacher");
        req.addParameter("hid",hid);
        req.addParameter("cid",cid);
        client.post(req.getUrl(), req.getRequestParams(),handler.getHandler(Coder.SETHEADTEACHER, null));
    }

    /**
     * 移除班级
     * @param client client
     * @param handler handler
     * @param kid 被移除的老师或家长id
     * @param bid 宝宝id  如果有宝宝id，则设为宝宝移除班级，被踢除者为宝宝的第一个家长
     * @param kusergroup 被踢除得用户groupid
     * @param sid 班级id
     */
    public static void SetKickOutSchool(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler, String kid, String bid, String kusergroup, String sid){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "SetKickOutSchool");
        req.addParameter("kid",kid);
        req.addParameter("bid",bid);
        req.addParameter("kusergroup",kusergroup);
        req.addParameter("sid",sid);
        client.post(req.getUrl(), req.getRequestParams(),handler.getHandler(Coder.SETKICKOUTSCHOOL, null));
    }
}
