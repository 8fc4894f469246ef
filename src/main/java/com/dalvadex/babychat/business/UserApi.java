package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.AddDeputyDirectorInfo;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.ContactInfo;
import com.dalvadex.babychat.model.InitInfo;
import com.dalvadex.babychat.model.LeftInfo;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.NetGuLuBeans;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.model.SchoolTeacherListInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class UserApi {

	/**
	 * 
	* @Title: updateContact
	* @Description:更新通信录 
	* @param client
	* @param handler
	* @param cVersion 通信录版本号
	 */
	public static void updateContact(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String cVersion){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "UpdateContact");
		req.addParameter("cVersion", cVersion);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.UPDATE_CONTACT, ContactInfo.class));
	}
	
	
	/**
	 * 
	* @Title: init
	* @Description: 初始化通信录
	* @param client
	* @param handler
	* @param cVersion 上次拉取通信录的版本号
	 */
	public static void init(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String cVersion){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "Init");
		req.addParameter("cVersion", cVersion);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.INIT, InitInfo.class));
	}
	
	
	/**
	 * 
	* @Title: getGbeanList
	* @Description: 获取GbeanList
	* @param client
	* @param handler
	* @param pageTag
	* @param pageSize
	 */
	public static void getGbeanList(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,int pageTag,int pageSize){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetGbeanList");
		req.addParameter("pageTag", pageTag+"");
		req.addParameter("pageSize", pageSize+"");
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_GBEAN, NetGuLuBeans.class));
	}
	
	/**
	 * 
	* @Title: getLeft
	* @Description: 获取讯息列表
	* @param client
	* @param handler
	* @param sid 学校ID
	* @param cid
	 */
	public static void getLeft(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String sid,String cid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetLeft");
		req.addParameter("sid", sid);
		req.addParameter("cid", cid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GET_LEFT, LeftInfo.class));
	}
	
	/**
	 * 
	* @Title: register
	* @Description: 注册
	* @param client
	* @param handler
	* @param username 手机号
	* @param vcode 验证码，由obtainVerifyCode获得
	* @param password 密码
	* @param repassword 重复密码
	* @param nickname 昵称
	 */
	public static void register(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String username, String vcode, String password, String repassword, String nickname,String usergroup) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "Register");
		req.addParameter("username", username);
		req.addParameter("vcode", vcode);
		req.addParameter("password", password);
		req.addParameter("repassword", repassword);
		req.addParameter("nickname", nickname);
		req.addParameter("usergroup", usergroup);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.REGISTER, LoginInfo.class));
	}
	
	/**
	 * 
	* @Title: obtainVerifyCode
	* @Description: 获取验证码
	* @param client
	* @param handler
	* @param mobile
	* @param sign
	 */
	public static void obtainVerifyCode(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String mobile, String sign) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetVcode");
		req.addParameter("mobile", mobile);
		req.addParameter("sign", sign);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GET_VCODE, null));
	}
	
	/**
	 * 
	* @Title: login
	* @Description: 登录
	* @param client
	* @param handler
	* @param username 手机号
	* @param password 密码
	* @param clientid 个推Clientid
	 */
	public static void login(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String username, String password, String clientid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "Login");
		req.addParameter("username", username);
		req.addParameter("password", password);
		req.addParameter("clientid", clientid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LOGIN, LoginInfo.class));
	}
	
	/**
	 * 
	* @Title: logout
	* @Description: 退出
	* @param client
	* @param handler
	 */
	public static void logout(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "Logout");
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LOGOUT, null));
	}
	
	/**
	 * 
	* @Title: resetPassword
	* @Description: 找回密码
	* @param client
	* @param handler
	* @param mobile 手机号
	* @param vcode 验证码，由obtainVerifyCode获得
	* @param password 新密码
	* @param passwordRepeat 验重复密码
	 */
	public static void resetPassword(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String mobile, String vcode, String password, String passwordRepeat) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "ResetPassword");
		req.addParameter("mobile", mobile);
		req.addParameter("vcode", vcode);
		req.addParameter("password", password);
		req.addParameter("repassword", passwordRepeat);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.RESET_PWD, LoginInfo.class));
	}
	
	/**
	 * 
	* @Title: updatePassword
	* @Description: 修改密码
	* @param client
	* @param handler
	* @param oldpassword 旧密码
	* @param newPassword 新密码
	* @param repeatNewPassword 重复新密码
	 */
	public static void updatePassword(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String oldpassword, String newPassword,String repeatNewPassword) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "UpdatePassword");
		req.addParameter("old", oldpassword);
		req.addParameter("password", newPassword);
		req.addParameter("repassword", repeatNewPassword);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.UPDATE_PWD, null));
	}
	
	/**
	 * 
	* @Title: getUserInfo
	* @Description: 获取个人信息
	* @param client
	* @param handler
	 */
	public static void getUserInfo(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler) {
		getUserInfo(client, handler, null);
	}
	
	/**
	 * 
	* @Title: getUserInfo
	* @Description: 获取个人信息
	* @param client
	* @param handler
	* @param otheruid 其他人的Uid
	 */
	public static void getUserInfo(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String otheruid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetUserInfo");
		if (!TextUtils.isEmpty(otheruid)) {
			req.addParameter("otheruid", otheruid);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.USER_INFO, UserInfo.class));
	}
	
	/**
	 * 
	* @Title: setUserInfo
	* @Description: 修改个人信息
	* @param client
	* @param handler
	* @param nickname 昵称
	* @param truename 孩子真实姓名
	* @param sex 孩子性别
	* @param baby_avatar 孩子头像
	* @param avatar 自己头像
	* @param birthday 预产期
	* @param zodiac 属相
	* @param sign 星座
	* @param cornet 短号
	 */
	public static void setUserInfo(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String nickname, String truename, String sex, String baby_avatar, String avatar, String birthday, String zodiac, String sign, String cornet) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "SetUserinfo");
		if (!TextUtils.isEmpty(nickname)) {
			req.addParameter("nickname", nickname);
		}
		if (!TextUtils.isEmpty(truename)) {
			req.addParameter("truename", truename);
		}
		if (!TextUtils.isEmpty(sex)) {
			req.addParameter("sex", sex);
		}
		if (!TextUtils.isEmpty(baby_avatar)) {
			req.addParameter("baby_avatar", baby_avatar);
		}
		if (!TextUtils.isEmpty(avatar)) {
			req.addParameter("avatar", avatar);
		}
		if (!TextUtils.isEmpty(birthday)) {
			req.addParameter("birthday", birthday);
		}
		if (!TextUtils.isEmpty(zodiac)) {
			req.addParameter("zodiac", zodiac);
		}
		if (!TextUtils.isEmpty(sign)) {
			req.addParameter("sign", sign);
		}
		if (!TextUtils.isEmpty(cornet)) {
			req.addParameter("cornet", cornet);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.SET_USER_INFO, null));
	}
	
	/**
	 * 
	* @Title: GetRegister
	* @Description: 获取用户注册信息
	* @param client
	* @param handler
	* @param gid
	* @param grade
	 */
	public static void GetRegister(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,int gid,int grade){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetRegister");
		req.addParameter("gid", gid+"");
		req.addParameter("grade", grade+"");
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(5094, Register.class));
	}
	
	/**
	 * 
	* @Title: AddRole
	* @Description: 添加角色申请
	* @param client
	* @param handler
	* @param reason
	* @param userGroup
	* @param img
	 */
	public static void AddRole(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String reason, String userGroup, String img){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "AddRole");
		req.addParameter("reason", reason);
		req.addParameter("userGroup", userGroup);
		if(!(img == null||img.isEmpty())){
			req.addObjectParameter("img", img);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.AddROLE, null));
	}
	
	
	
	
	/**
	 * 
	* @Title: UpdateBaby
	* @Description: 修改孩子信息
	* @param client
	* @param handler
	* @param bid  孩子id
	* @param name 姓名
	* @param sex 性别
	* @param avatar  头像
	* @param birthday 预产期  
	* @param zodiac 属相
	* @param sign 星座
	* @param reType  关系
	 */
	
	public static void UpdateBaby(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String bid, String name, String sex, String avatar, String birthday, String zodiac, String sign,String reType){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "UpdateBaby");
		req.addParameter("bid", bid);
		req.addParameter("name", name);
		req.addParameter("sex", sex);
		req.addParameter("avatar", avatar);
		req.addParameter("birthday", birthday);
		req.addParameter("zodiac", zodiac);
		req.addParameter("sign", sign);
		req.addParameter("reType", reType);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.UPDATEBABY, BabyInfo.class));
	}
	
	/**
	 * 
	* @Title: AddDeputyDirector
	* @Description: 添加副校长
	* @param client
	* @param handler
	* @param sid 学校id
	* @param phone 副校长电话号码
	* @param pwd 密码
	* @param nickName 副校长昵称
	 */
	public static void AddDeputyDirector(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String sid, String phone, String pwd, String nickName){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "AddDeputyDirector");
		req.addParameter("sid", sid);
		req.addParameter("phone", phone);
		req.addParameter("pwd", pwd);
		req.addParameter("nickName", nickName);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.ADDDEPUTYDIRECTOR, AddDeputyDirectorInfo.class));
	}
	
	/**
	 * 
	* @Title: DelDeputyDirector
	* @Description: 删除副校长
	* @param client
	* @param handler
	* @param did 副校长ID
	* @param sid 学校ID
	 */
	public static void DelDeputyDirector(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String did, String sid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "DelDeputyDirector");
		req.addParameter("did", did);
		req.addParameter("sid", sid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DELDEPUTYDIRECTOR, null));
	}
	
	
	/**
	 * 
	* @Title: GetSchoolTeacherList
	* @Description: 获取该学校老师列表
	* @param client
	* @param handler
	* @param sid 学校ID
	 */
	public static void GetSchoolTeacherList(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String sid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "GetSchoolTeacherList");
		req.addParameter("sid", sid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GETSCHOOLTEACHERLIST, SchoolTeacherListInfo.class));
	}
	
	/**
	 * 
	* @Title: SetDeputyDirector
	* @Description: 设置副校长
	* @param client
	* @param handler
	* @param did 老师ID
	* @param sid 学校ID
	 */
	public static void SetDeputyDirector(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String did, String sid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "SetDeputyDirector");
		req.addParameter("did", did);
		req.addParameter("sid", sid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.SETDEPUTYDIRECTOR, null));
	}
	
	/**
	 * 
	* @Title: InviteJoinClass
	* @Description: 邀请家长加入班级
	* @param client
	* @param handler
	* @param uid 当前用户id
	* @param cid 班级id
	* @param inviteuid 被邀请者id
	* @param bid 被邀请着相关小孩
	 */
	public static void InviteJoinClass(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String uid, String cid, String inviteuid,String bid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "InviteJoinClass");
		req.addParameter("uid", uid);
		req.addParameter("cid", cid);
		req.addParameter("inviteuid", inviteuid);
		req.addParameter("bid", bid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.INVITEJOINCLASS, null));
		
	}
	
	public static void inviParent(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String bid,String phone,String reType,String reName){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "inviParent");
		req.addParameter("bid", bid);
		req.addParameter("phone", phone);
		req.addParameter("reType", reType);
		req.addParameter("reName", reName);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.INVIPARENT, null));
	}
	
	public static void delRelation(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String bid,String pid){
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "delRelation");
		req.addParameter("bid", bid);
		req.addParameter("pid", pid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DELRELATION, null));
	}
}
