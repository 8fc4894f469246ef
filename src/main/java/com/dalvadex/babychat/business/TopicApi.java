package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayInputStream;
import java.util.List;

public class TopicApi {

	/**
	 * 
	* @Title: listTopic
	* @Description: 获取话题列表
	* @param client
	* @param handler
	* @param page 页ID
	* @param friend 是否只显示好友圈中发布的话题
	* @param privateType 只显示好友个人的信息
	 */
	public static void listTopic(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String page, String friend, String privateType,String bid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "ListTopic");
		req.addParameter("page", page);
		req.addParameter("bid", bid);
		if (!TextUtils.isEmpty(friend)) {
			req.addParameter("friend", friend);
		}
		if (!TextUtils.isEmpty(privateType)) {
			req.addParameter("private", privateType);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_TOPIC, Topic.class));
	}
	
	/**
	 * 
	* @Title: addTopic
	* @Description: 添加话题
	* @param client
	* @param handler
	* @param status 话题状态（可见性）
	* @param contents 话题内容
	* @param images 话题图片
	* @param position 发布地址
	 */
	public static void addTopic(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String status, String contents, List<byte[]> images, String position,String bid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "AddTopic", false);
		req.addParameter("status", status);
		req.addParameter("contents", contents);
		req.addParameter("bid", bid);
		if (images != null && !images.isEmpty()) {
			int size = images.size();
			req.addParameter("imageCount", "" + size);
			for (int i = 0; i < size; i++) {
				req.addParameter("image" + i, new ByteArrayInputStream(images.get(i)));
			}
		}
		if (!TextUtils.isEmpty(position)) {
			req.addParameter("position", position);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.ADD_TOPIC, null));
	}
	
	/**
	 * 
	* @Title: delTopic
	* @Description: 删除话题
	* @param client
	* @param handler
	* @param tid 话题ID
	 */
	public static void delTopic(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "DelTopic");
		req.addParameter("tid", tid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DEL_TOPIC, null));
	}
	
	/**
	 * 
	* @Title: addPraise
	* @Description: 添加赞
	* @param client
	* @param handler
	* @param tid 话题ID
	 */
	public static void addPraise(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "AddPraise");
		req.addParameter("tid", tid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.ADD_PRAISE, Topic.class));
	}
	
	/**
	 * 
	* @Title: delPraise
	* @Description: 删除赞
	* @param client
	* @param handler
	* @param tid 话题ID
	 */
	public static void delPraise(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "DelPraise");
		req.addParameter("tid", tid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DEL_PRAISE, Topic.class));
	}

	/**
	 * 
	* @Title: addComment
	* @Description: 添加评论
	* @param client
	* @param handler
	* @param contents 评论内容
	* @param tid 话题ID
	* @param to 回复某条评论
	 */
	public static void addComment(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String contents, String tid, String to) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "AddComment");
		req.addParameter("contents", contents);
		req.addParameter("tid", tid);
		if (!TextUtils.isEmpty(to)) {
			req.addParameter("to", to);
		}
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.ADD_COMMENT, Comment.class));
	}
	
	/**
	 * 
	* @Title: delComment
	* @Description: 删除评论
	* @param client
	* @param handler
	* @param cid
	 */
	public static void delComment(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String cid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi/", "DelComment");
		req.addParameter("cid", cid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DEL_COMMENT, Comment.class));
	}
	/**
	 * 
	* @Title: setTopicIscomment
	* @Description: 设置话题禁止/允许评论
	* @param client
	* @param handler
	* @param tid 话题ID
	* @param iscomment 是否允许评论
	 */
	public static void setTopicIscomment(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid, String iscomment) {
		Request req = Request.createRequest("http://pay.server.example/Appapi1/api/topic/", "setTopicIscomment");
		req.addParameter("tid", tid);
		req.addParameter("iscomment", iscomment);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.TOPIC_CAN_COMMENT, null));
	}
	
	/**
	 * 
	* @Title: getTopicIscomment
	* @Description: 返回该条话题是否允许评论
	* @param client
	* @param handler
	* @param tid 话题ID
	 */
	public static void getTopicIscomment(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi1/api/topic/", "getTopicIscomment");
		req.addParameter("tid", tid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.IS_TOPIC_CAN_COMMENT, null));
	}
	
	/**
	 * 
	* @Title: getTopicDetailById
	* @Description: 根据id返回话题详情
	* @param client
	* @param handler
	* @param tid 话题ID
	 */
	public static void getTopicDetailById(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String tid) {
		Request req = Request.createRequest("http://pay.server.example/Appapi1/api/topic/", "getTopicDetailById");
		req.addParameter("tid", tid);
		client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.TOPIC_DETAIL, Topic.class));
	}
}
