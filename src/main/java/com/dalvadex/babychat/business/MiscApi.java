/*
 * Wraps the feedback, favourite-topic, version-check and client-id server actions. Each static
 * method builds a Request for one action name, adds its parameters, and posts it asynchronously on
 * the caller's client, with the reply going to the handler bavp produces for a Coder code. Only
 * listFavorite and version ask for a parsed model, Topic and Version; the others pass null.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.model.Version;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class MiscApi {

	/**
	 * 提交意见反馈
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 * @param contents
	 * @param tid
	 * @param nickname
	 * @param mobile
	 * @param status
	 */
	public static void addOpinion(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String contents, String tid,
			String nickname, String mobile, String status) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"AddOpinion");
		request.addParameter("contents", contents);
		// tid and status are optional: TextUtils.isEmpty treats null and "" alike, so either value
		// drops the parameter. contents, nickname and mobile are always sent.
		if (!TextUtils.isEmpty(tid)) {
			request.addParameter("tid", tid);
		}
		if (!TextUtils.isEmpty(status)) {
			request.addParameter("status", status);
		}
		request.addParameter("nickname", nickname);
		request.addParameter("mobile", mobile);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.ADD_OPINION,
						null));
	}

	/**
	 * 添加话题到我的收藏
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void addFavorite(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String tid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"AddFavorite");
		// AddFavorite and DelFavorite take the same single tid, so they differ only in action name
		// and code.
		request.addParameter("tid", tid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.ADD_FAV,
						null));
	}

	/**
	 * 删除我收藏的话题
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void delFavorite(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String tid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"DelFavorite");
		request.addParameter("tid", tid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.DEL_FAV,
						null));
	}

	/**
	 * 列出我收藏的话题
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void listFavorite(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String page) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"ListFavorite");
		// page is passed as the caller's string, and no page-size parameter is sent.
		request.addParameter("page", page);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.LIST_FAV,
						Topic.class));
	}

	/**
	 * 版本
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void version(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String versionnum) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"Version");
		request.addParameter("versionnum", versionnum);
		// platformname is always "android"; only versionnum comes from the caller.
		request.addParameter("platformname", "android");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.CHECK_UPDATE,
						Version.class));
	}

	/**
	 * 注册或者更新cid
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void updateCid(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String clientid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"UpdateCid");
		// clientid is the only parameter and is sent as given, with no empty check.
		request.addParameter("clientid", clientid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.UPDATECID,
						null));
	}
}
